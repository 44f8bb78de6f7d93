/*
 * Adapts a Boolean-taking callback into a no-argument function: invoke passes FALSE for classId 0
 * or 2 and TRUE for any other value, then returns Unit.INSTANCE.
 */
package app.devicetest;

import kotlin.Unit;

public final class InvokeWithBoolean implements kotlin.jvm.functions.Function0 {
    public final int classId;
    public final kotlin.jvm.functions.Function1 callback;

    public InvokeWithBoolean(kotlin.jvm.functions.Function1 function1, int i) {
        this.classId = i;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            // Covers 3 and every value not matched above, including negatives, so they all pass
            // TRUE.
            default:
                this.callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
