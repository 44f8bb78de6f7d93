/*
 * A stateless callback that takes a string result and discards it, exposed as one shared INSTANCE.
 */
package app.devicetest10;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

/**
 * Takes any non-null String and always returns Unit.INSTANCE.
 */
public final class ResultIgnorer implements Function1 {
    public static final ResultIgnorer INSTANCE = new ResultIgnorer();

    @Override
    public final Object invoke(Object object) {
        // A non-String argument fails here with ClassCastException before the null check.
        String it = (String)object;
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }
}
