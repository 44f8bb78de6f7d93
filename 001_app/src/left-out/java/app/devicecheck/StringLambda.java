package app.devicecheck;

import checks.Intrinsics;

import functions.Function1;

import results.EmptyResult;

public final class StringLambda implements Function1 {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final StringLambda INSTANCE = new StringLambda();

    /**
     * The text's content is ignored; any string yields EmptyResult.INSTANCE.
     */
    @Override
    public final Object invoke(Object text) {
        Intrinsics.checkNotNullParameter((String) text, "it");
        return EmptyResult.INSTANCE;
    }
}
