package app.devicecheck;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class StringLambda implements Function1 {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final StringLambda INSTANCE = new StringLambda();

    /**
     * The text's content is ignored; any string yields Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object text) {
        Intrinsics.checkNotNullParameter((String) text, "it");
        return Unit.INSTANCE;
    }
}
