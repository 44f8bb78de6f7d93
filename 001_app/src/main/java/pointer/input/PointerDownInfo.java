/*
 * Immutable record of a pointer's id, uptime in milliseconds and pressed state, set once in the
 * constructor.
 */
package pointer.input;

public final class PointerDownInfo {
    public final long id;
    public final long uptimeMillis;
    public final boolean pressed;

    public PointerDownInfo(long id, long uptimeMillis, boolean pressed) {
        this.id = id;
        this.uptimeMillis = uptimeMillis;
        this.pressed = pressed;
    }
}
