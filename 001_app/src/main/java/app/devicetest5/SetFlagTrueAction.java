/*
 * Passes the held DeviceTestItem2 to the onRun callback, then sets the flag state to true and
 * returns Unit.INSTANCE.
 */
package app.devicetest5;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

import diagnostic.model.DeviceTestItem2;

public final class SetFlagTrueAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function1 onRun;
    /**
     * Captured when the action is created, so onRun gets this same item on every invoke rather
     * than a value read at call time.
     */
    public final DeviceTestItem2 state;
    public final MutableState flag;
    public final int kind;

    /**
     * i only selects kind, which changes nothing in invoke().
     */
    public SetFlagTrueAction(kotlin.jvm.functions.Function1 onRun, DeviceTestItem2 state, MutableState flag, int i) {
        this.kind = i;
        this.onRun = onRun;
        this.state = state;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        // The callback runs before the flag is raised, so it still sees the flag's old value. An
        // exception from onRun leaves the flag unchanged.
        switch (this.kind) {
            case 0:
                this.onRun.invoke(this.state);
                MutableState flagState = this.flag;
                Object value = Boolean.TRUE;
                flagState.setValue(value);
                break;
            case 1:
                this.onRun.invoke(this.state);
                MutableState flagState2 = this.flag;
                Object value2 = Boolean.TRUE;
                flagState2.setValue(value2);
                break;
            default:
                this.onRun.invoke(this.state);
                MutableState flagState3 = this.flag;
                Object value3 = Boolean.TRUE;
                flagState3.setValue(value3);
                break;
        }
        return Unit.INSTANCE;
    }
}
