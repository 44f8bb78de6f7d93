package app.devicetest5;

import D5.p_2;

import app.ui2.Y_2;

import diagnostic.model.DeviceTestItem2;

public final class SetFlagTrueAction implements R5.a_2 {
    public final R5.c_2 onRun;
    public final DeviceTestItem2 state;
    public final Y_2 flag;
    public final int kind;

    /**
     * i only selects kind, which changes nothing in a().
     */
    public SetFlagTrueAction(R5.c_2 onRun, DeviceTestItem2 state, Y_2 flag, int i) {
        this.kind = i;
        this.onRun = onRun;
        this.state = state;
        this.flag = flag;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                this.onRun.e(this.state);
                Y_2 flagState = this.flag;
                Object value = Boolean.TRUE;
                flagState.setValue(value);
                break;
            case 1:
                this.onRun.e(this.state);
                Y_2 flagState2 = this.flag;
                Object value2 = Boolean.TRUE;
                flagState2.setValue(value2);
                break;
            default:
                this.onRun.e(this.state);
                Y_2 flagState3 = this.flag;
                Object value3 = Boolean.TRUE;
                flagState3.setValue(value3);
                break;
        }
        return p_2.a;
    }
}
