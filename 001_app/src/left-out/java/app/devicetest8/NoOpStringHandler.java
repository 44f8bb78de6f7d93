/*
 * Shared stateless c_2 whose e ignores its argument and always returns EmptyResult.NONE, so
 * callers can use the single INSTANCE.
 */
package app.devicetest8;

import R5.c_2;

import app.screenmodel.EmptyResult;

public final class NoOpStringHandler implements c_2 {
    public static final NoOpStringHandler INSTANCE = new NoOpStringHandler();

    @Override
    public final Object e(Object o) {
        return EmptyResult.NONE;
    }
}
