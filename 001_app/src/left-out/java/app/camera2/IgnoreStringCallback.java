package app.camera2;

import functions.Function1;

import jvm.Intrinsics;

import model.EmptyResult;

/**
 * Rejects a null argument, ignores the string and always returns EmptyResult.INSTANCE.
 */
public final class IgnoreStringCallback implements Function1 {
    public static final IgnoreStringCallback INSTANCE = new IgnoreStringCallback();

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((String) obj, "it");
        return EmptyResult.INSTANCE;
    }
}
