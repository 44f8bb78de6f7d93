package app.lordetor;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

/**
 * Shared mapper that returns Unit.INSTANCE for any non-null string. A null string throws.
 */
public final class DefaultKeyMapper implements Function1 {
    public static final DefaultKeyMapper INSTANCE = new DefaultKeyMapper();

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "it");
        return Unit.INSTANCE;
    }
}
