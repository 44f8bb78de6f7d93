package app.devicetest;

import D5.p_2;

import diagnostic.model.IndividualDeviceTestItem;

/**
 * Turns a one-argument callback into a no-argument action by binding test.
 */
public final class InvokeWithArg implements R5.a_2 {
    public final int classId;
    public final R5.c_2 callback;
    public final IndividualDeviceTestItem test;

    public InvokeWithArg(R5.c_2 function1, IndividualDeviceTestItem individualTest, int i) {
        this.classId = i;
        this.callback = function1;
        this.test = individualTest;
    }

    @Override
    public final Object a() {
        // Every classId does the same thing: it passes the stored test to callback and returns
        // p_2.a.
        switch (this.classId) {
            case 0:
                this.callback.e(this.test);
                return p_2.a;
            case 1:
                this.callback.e(this.test);
                return p_2.a;
            case 2:
                this.callback.e(this.test);
                return p_2.a;
            default:
                this.callback.e(this.test);
                return p_2.a;
        }
    }
}
