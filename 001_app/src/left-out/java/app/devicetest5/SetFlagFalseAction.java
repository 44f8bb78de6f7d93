package app.devicetest5;

import D5.p_2;

import app.ui2.Y_2;

public final class SetFlagFalseAction implements R5.a_2 {
    public final R5.a_2 onRun;
    public final Y_2 flag;
    public final int kind;

    /**
     * i only sets kind; a() does the same for every value.
     */
    public SetFlagFalseAction(R5.a_2 onRun, Y_2 flag, int i) {
        this.kind = i;
        this.onRun = onRun;
        this.flag = flag;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                this.onRun.a();
                Y_2 flagState = this.flag;
                Object value = Boolean.FALSE;
                flagState.setValue(value);
                break;
            case 1:
                this.onRun.a();
                Y_2 flagState2 = this.flag;
                Object value2 = Boolean.FALSE;
                flagState2.setValue(value2);
                break;
            default:
                this.onRun.a();
                Y_2 flagState3 = this.flag;
                Object value3 = Boolean.FALSE;
                flagState3.setValue(value3);
                break;
        }
        return p_2.a;
    }
}
