package app.devicetest;

import D5.p_2;

/**
 * Turns a Boolean callback into a no-argument action with a fixed argument.
 */
public final class InvokeWithBoolean implements R5.a_2 {
    public final int classId;
    public final R5.c_2 callback;

    public InvokeWithBoolean(R5.c_2 function1, int i) {
        this.classId = i;
        this.callback = function1;
    }

    @Override
    public final Object a() {
        // classId 0 and 2 pass FALSE. classId 1 and any other value pass TRUE.
        switch (this.classId) {
            case 0:
                this.callback.e(Boolean.FALSE);
                return p_2.a;
            case 1:
                this.callback.e(Boolean.TRUE);
                return p_2.a;
            case 2:
                this.callback.e(Boolean.FALSE);
                return p_2.a;
            default:
                this.callback.e(Boolean.TRUE);
                return p_2.a;
        }
    }
}
