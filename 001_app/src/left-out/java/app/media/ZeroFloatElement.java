/*
 * A shared element with no fields whose x always returns 0.0F. u applies the operation to the
 * initial value and this element, while g, i and q delegate to F6.a_2 helpers.
 */
package app.media;

public final class ZeroFloatElement implements t1.p_2 {
    public static final ZeroFloatElement INSTANCE = new ZeroFloatElement();

    @Override
    public final H5.h g(H5.g_2 key) {
        return F6.a_2.F(this, key);
    }

    @Override
    public final float x() {
        return 0.0F;
    }

    @Override
    public final Object u(R5.e_2 operation, Object initial) {
        return operation.d(initial, this);
    }

    @Override
    public final H5.h i(H5.h coroutineContext) {
        return F6.a_2.I(this, coroutineContext);
    }

    @Override
    public final H5.f_2 q(H5.g_2 key) {
        return F6.a_2.v(this, key);
    }
}
