package app.devicetest10;

import functions.Function1;

import runtime.Intrinsics;

import screenmodel.EmptyResult;

/**
 * Takes any non-null String and always returns EmptyResult.INSTANCE.
 */
public final class ResultIgnorer implements Function1 {
    public static final ResultIgnorer INSTANCE = new ResultIgnorer();

    @Override
    public final Object invoke(Object object) {
        String it = (String)object;
        Intrinsics.checkNotNullParameter(it, "it");
        return EmptyResult.INSTANCE;
    }
}
