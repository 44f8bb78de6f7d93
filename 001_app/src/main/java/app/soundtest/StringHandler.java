/*
 * Shared Function1 that takes a String and returns Unit, doing nothing beyond rejecting null or
 * non-String input.
 */
package app.soundtest;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class StringHandler implements Function1 {
    public static final StringHandler INSTANCE = new StringHandler();

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((String) obj, "it");
        return Unit.INSTANCE;
    }
}
