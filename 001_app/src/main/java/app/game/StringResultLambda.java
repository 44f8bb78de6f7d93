package app.game;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Ignores the string apart from a null check and always returns Unit.INSTANCE.
 */
public final class StringResultLambda implements Function1 {

    public static final StringResultLambda INSTANCE = new StringResultLambda();

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((String) obj, "it");
        return Unit.INSTANCE;
    }
}
