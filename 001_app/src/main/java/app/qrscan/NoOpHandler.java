package app.qrscan;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class NoOpHandler implements Function1 {
    public static final NoOpHandler INSTANCE = new NoOpHandler();

    public NoOpHandler() {
    }

    /**
     * After the null check the string is ignored, and the result is always Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object it) {
        Intrinsics.checkNotNullParameter((String) it, "it");
        return Unit.INSTANCE;
    }
}
