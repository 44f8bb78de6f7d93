package pinch.test;

import kotlin.Unit;

/**
 * Ignores the given string and returns the empty result.
 */
public final class IgnoreStringHandler implements kotlin.jvm.functions.Function1 {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final IgnoreStringHandler INSTANCE = new IgnoreStringHandler();

    @Override
    public final Object invoke(Object it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((String) it, "it");
        return Unit.INSTANCE;
    }
}
