/*
 * An immutable compose State holding a fixed boolean; getValue returns it boxed.
 */
package app.compat;

import androidx.compose.runtime.State;

public final class BooleanState implements State {
    public final boolean value;

    public BooleanState(boolean value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }
}
