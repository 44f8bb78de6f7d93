/*
 * Shared singleton callback that takes a string, throws if it is null, and otherwise does nothing
 * and returns Unit.
 */
package app.devicetest6;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class NoopStringHandler implements Function1 {
    public static final NoopStringHandler INSTANCE = new NoopStringHandler();

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((String) obj, "it");
        return Unit.INSTANCE;
    }
}
