/*
 * Adapts a one-argument callback plus a stored DeviceTestItem2 into a no-argument function, so
 * code that takes Function0 can fire the callback for that test.
 */
package app.devicetest;

import kotlin.Unit;

import diagnostic.model.DeviceTestItem2;

public final class InvokeWithArg implements kotlin.jvm.functions.Function0 {
    public final int classId;
    public final kotlin.jvm.functions.Function1 callback;
    /**
     * Passed as is to callback on every invoke, so a null stored here reaches the callback.
     */
    public final DeviceTestItem2 test;

    /**
     * Parameters arrive as callback, test, then classId.
     */
    public InvokeWithArg(kotlin.jvm.functions.Function1 function1, DeviceTestItem2 individualTest, int i) {
        this.classId = i;
        this.callback = function1;
        this.test = individualTest;
    }

    @Override
    public final Object invoke() {
        // Every classId does the same thing: it passes the stored test to callback and returns
        // Unit.INSTANCE.
        switch (this.classId) {
            case 0:
                this.callback.invoke(this.test);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.test);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(this.test);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.test);
                return Unit.INSTANCE;
        }
    }
}
