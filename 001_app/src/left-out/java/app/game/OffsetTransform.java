/*
 * Builds a function that returns a j_2 holding the stored origin moved by delta on both axes. Its
 * argument is only cast and null-checked. The origin is unpacked as two floats, x from the high 32
 * bits and y from the low 32 bits. Each has delta subtracted, is truncated toward zero to an int
 * and is repacked. Both switch branches compute the same result, so variant does not change the
 * output.
 */
package app.game;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import q2.c_2;
import q2.j_2;

public final class OffsetTransform implements Function1 {
    public final int variant;
    public final float delta;
    public final long origin;

    public OffsetTransform(long origin, float delta, int variant) {
        this.variant = variant;
        this.origin = origin;
        this.delta = delta;
    }

    @Override
    public final Object invoke(Object obj) {
        int variant = this.variant;
        c_2 offsetScope = (c_2) obj;
        switch (variant) {
            case 0: {
                Intrinsics.checkNotNullParameter(offsetScope, "$this$offset");
                long origin = this.origin;
                float x = Float.intBitsToFloat((int) (origin >> 32));
                // Example: origin (10.7, 5.2) with delta 3 gives 7.7 and 2.2, which pack as the
                // ints 7 and 2; a result of -0.5 truncates to 0.
                float delta = this.delta;
                // Moves the packed origin by delta on both axes and packs it as whole pixels.
                long packed = (long) (int) (x - delta) << 32
                        | (int) (Float.intBitsToFloat((int) (origin & 4294967295L)) - delta) & 4294967295L;
                return new j_2(packed);
            }
            default: {
                Intrinsics.checkNotNullParameter(offsetScope, "$this$offset");
                long origin = this.origin;
                float x = Float.intBitsToFloat((int) (origin >> 32));
                float delta = this.delta;
                long packed = (long) (int) (x - delta) << 32
                        | (int) (Float.intBitsToFloat((int) (origin & 4294967295L)) - delta) & 4294967295L;
                return new j_2(packed);
            }
        }
    }
}
