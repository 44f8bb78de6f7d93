/*
 * Two shared function objects, FIRST and SECOND, that take a String, fail on null through
 * checkNotNullParameter and otherwise return Unit. Both indexes run the same check, so the two
 * objects behave alike, and a non-String argument fails at the cast.
 */
package app.cameratest;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class StringResultMapper implements Function1 {
    public final int index;

    public StringResultMapper(int i) {
        this.index = i;
    }

    public static final StringResultMapper FIRST = new StringResultMapper(0);
    public static final StringResultMapper SECOND = new StringResultMapper(1);

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                break;
            default:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                break;
        }
        return Unit.INSTANCE;
    }
}
