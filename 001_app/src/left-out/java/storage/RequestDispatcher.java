/*
 * Routes x and C to one of two targets chosen by selector: 0 means a g1.g_2 and any other value
 * means a g1.k. Both methods first convert the input with a.a_2.k; x returns an int from the
 * target, while C only calls into the target and returns null.
 */
package storage;

import I0.F_2;

public final class RequestDispatcher extends F_2 {
    public final int selector;
    public final Object target;
    /**
     * target must match selector, or the casts in x and C throw ClassCastException.
     */
    public RequestDispatcher(int i, Object obj) {
        super(6);
        this.selector = i;
        this.target = obj;
    }
    @Override
    public int x(g1.b_2 input) {
        switch (this.selector) {
            case 0:
                return ((g1.g_2) this.target).i(((g1.g_2) this.target).a.a(a.a_2.k(input)));
            default:
                return ((g1.k) this.target).s(((g1.k) this.target).c(a.a_2.k(input)));
        }
    }
    @Override
    public g1.c_2 C(g1.b_2 input) {
        switch (this.selector) {
            case 0:
                g1.h inner = ((g1.g_2) this.target).a;
                inner.g(inner.a(a.a_2.k(input)));
                return null;
            default:
                g1.k receiver = (g1.k) this.target;
                receiver.O(receiver.c(a.a_2.k(input)));
                return null;
        }
    }
}
