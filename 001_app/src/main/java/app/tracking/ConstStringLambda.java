package app.tracking;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * Rejects a null string; otherwise it always returns Unit.INSTANCE, whatever the content.
 */
public final class ConstStringLambda implements Function1 {
    public static final ConstStringLambda INSTANCE = new ConstStringLambda();

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((String) obj, "it");
        return Unit.INSTANCE;
    }
}
