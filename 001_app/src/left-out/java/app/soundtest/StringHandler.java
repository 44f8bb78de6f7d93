package app.soundtest;

import app.screen.EmptyResult;

import functions.Function1;

import intrinsics.Intrinsics;

/**
 * Rejects a null string; otherwise it ignores it and always returns EmptyResult.
 */
public final class StringHandler implements Function1 {
    public static final StringHandler INSTANCE = new StringHandler();

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((String) obj, "it");
        return EmptyResult.INSTANCE;
    }
}
