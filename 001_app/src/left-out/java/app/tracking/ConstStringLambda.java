package app.tracking;

import runtime.Intrinsics;

import screenmodel.EmptyResult;

import functions.Function1;

/**
 * Rejects a null string; otherwise it always returns EmptyResult.INSTANCE, whatever the content.
 */
public final class ConstStringLambda implements Function1 {
    public static final ConstStringLambda INSTANCE = new ConstStringLambda();

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((String) obj, "it");
        return EmptyResult.INSTANCE;
    }
}
