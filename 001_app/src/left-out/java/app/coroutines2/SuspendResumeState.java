/*
 * p stores obj in result, sets the top bit of label, then calls F6.a_2.f with null and this and
 * returns what that call returns.
 */
package app.coroutines2;

import J5.c_2;

import N1.N_2;

public final class SuspendResumeState extends c_2 {

    public N_2 flow;
    public int label;
    public Object result;

    public SuspendResumeState(H5.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return F6.a_2.f(null, this);
    }
}
