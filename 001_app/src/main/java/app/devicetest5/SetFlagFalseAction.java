/*
 * Runs the onRun callback, then sets the flag state to false and returns Unit.INSTANCE.
 */
package app.devicetest5;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

public final class SetFlagFalseAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function0 onRun;
    /**
     * Written with Boolean.FALSE, so it must hold a Boolean.
     */
    public final MutableState flag;
    public final int kind;

    /**
     * i only sets kind; invoke() does the same for every value.
     */
    public SetFlagFalseAction(kotlin.jvm.functions.Function0 onRun, MutableState flag, int i) {
        this.kind = i;
        this.onRun = onRun;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        // onRun runs before the flag is cleared, so it still sees the old flag value. If onRun
        // throws, the flag is left unchanged.
        switch (this.kind) {
            case 0:
                this.onRun.invoke();
                MutableState flagState = this.flag;
                Object value = Boolean.FALSE;
                flagState.setValue(value);
                break;
            case 1:
                this.onRun.invoke();
                MutableState flagState2 = this.flag;
                Object value2 = Boolean.FALSE;
                flagState2.setValue(value2);
                break;
            default:
                this.onRun.invoke();
                MutableState flagState3 = this.flag;
                Object value3 = Boolean.FALSE;
                flagState3.setValue(value3);
                break;
        }
        return Unit.INSTANCE;
    }
}
