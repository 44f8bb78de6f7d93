package bluetooth.scan;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

/**
 * Singleton callback that casts its argument to String, checks it with Checks.requireParam and
 * returns Unit.
 */
public final class LogCallback implements Function1 {
    public static final LogCallback INSTANCE;

    static {
        INSTANCE = new LogCallback();
    }

    @Override
    public final Object invoke(Object arg) {
        String it;
        it = (String) arg;
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }
}
