/*
 * Single shared callback that casts its argument to String, throwing NullPointerException on null,
 * and returns y3.a_2.S.
 */
package app.devicetest3;

public final class NoOpStringAction implements R5.c_2 {
    public static final NoOpStringAction INSTANCE = new NoOpStringAction();

    @Override
    public final Object e(Object obj) {
        ((String) obj).getClass();
        return y3.a_2.S;
    }
}
