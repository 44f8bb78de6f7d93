package app.compat;

import app.ui2.MutableState;

/**
 * Immutable state. getValue returns the boolean boxed as an Object.
 */
public final class BooleanState implements MutableState {
    public final boolean value;

    public BooleanState(boolean value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }
}
