/*
 * Adapter exposing an app.ui2.F_2 source both as a K_2 and as a coroutine-context element. f reads
 * source.C, a returns source.H() without using its argument, and the context operations delegate
 * to F6.a_2 under the shared key F_2(9).
 */
package storage;

import h1.K_2;

import java.util.List;

import k3.F_2;

import R5.Function2;

import H5.CoroutineContext;

public final class PageListContext implements K_2, H5.f_2 {
    public final app.ui2.F_2 source;
    public static final F_2 key = new F_2(9);
    public PageListContext(app.ui2.F_2 source) {
        this.source = source;
    }
    @Override
    public boolean f() {
        return this.source.C;
    }
    @Override
    public List a(Integer num) {
        return this.source.H();
    }
    @Override
    public H5.f_2 q(H5.g_2 contextKey) {
        return F6.a_2.v(this, contextKey);
    }
    @Override
    public Object u(Function2 operation, Object initial) {
        // Applies operation once, to initial and this element, and returns its result.
        return operation.d(initial, this);
    }
    @Override
    public CoroutineContext g(H5.g_2 contextKey) {
        return F6.a_2.F(this, contextKey);
    }
    @Override
    public CoroutineContext i(CoroutineContext coroutineContext) {
        return F6.a_2.I(this, coroutineContext);
    }
    @Override
    public H5.g_2 getKey() {
        return key;
    }
}
