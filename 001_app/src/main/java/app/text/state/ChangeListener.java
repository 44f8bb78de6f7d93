/*
 * No-argument callback invoked when observed state has been updated.
 */
package app.text.state;

public interface ChangeListener {
    void onUpdated();
}
