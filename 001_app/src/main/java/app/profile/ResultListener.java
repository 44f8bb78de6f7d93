/*
 * A callback contract: one method signals completion, the other delivers an int code with data of
 * any type.
 */
package app.profile;

public interface ResultListener {
    void onComplete();

    void onResult(int code, Object data);
}
