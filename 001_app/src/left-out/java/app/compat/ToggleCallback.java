/*
 * Callback that switches an EventChannel's current value between states. On reset it installs the
 * shared false BooleanState; on set it installs a fresh true BooleanState and also writes true to
 * a state writer.
 */
package app.compat;

import textsupport.CallbackBase;

import channel.EventChannel;

import app.ui2.BooleanStateWriter;

public final class ToggleCallback extends CallbackBase {
    public final BooleanStateWriter state;
    public final EventChannel target;

    public ToggleCallback(BooleanStateWriter state, EventChannel target) {
        this.state = state;
        this.target = target;
    }

    @Override
    public final void onReset() {
        target.current = TextPaintUtils.emptyState;
    }

    @Override
    public final void onSet() {
        state.setValue(true);
        BooleanState newState = new BooleanState(true);
        target.current = newState;
    }
}
