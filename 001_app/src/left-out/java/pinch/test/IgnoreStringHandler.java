package pinch.test;

import app.screen.EmptyResult;

/**
 * Ignores the given string and returns the empty result.
 */
public final class IgnoreStringHandler implements R5.c_2 {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final IgnoreStringHandler INSTANCE = new IgnoreStringHandler();

    @Override
    public final Object e(Object it) {
        S5.i_2.e((String) it, "it");
        return EmptyResult.INSTANCE;
    }
}
