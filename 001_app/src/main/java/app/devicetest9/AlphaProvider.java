/*
 * Returns 0.3f from invoke when dimmed is true and 1.0f otherwise, fixed at construction.
 */
package app.devicetest9;

public final class AlphaProvider implements kotlin.jvm.functions.Function0 {
    public final boolean dimmed;

    public AlphaProvider(boolean dimmed) {
        this.dimmed = dimmed;
    }

    @Override
    public final Object invoke() {
        return Float.valueOf(this.dimmed ? 0.3f : 1.0f);
    }
}
