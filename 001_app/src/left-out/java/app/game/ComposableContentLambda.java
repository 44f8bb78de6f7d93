/*
 * Wraps a call to AppUtils.DrawSelectionDot as a two-argument function. The first argument is cast
 * to the composer type F_2, and the second only has to be a non-null Integer. The stored packed
 * value, flags, content and changed mask are then passed on to the call.
 */
package app.game;

import app.util.AppUtils;
import app.ui2.F_2;
import app.ui2.p_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import t1.o_2;

public final class ComposableContentLambda implements Function2 {

    public final int changed;

    public final boolean enabled;

    public final long packedValue;

    public final o_2 content;

    public final boolean checked;

    public ComposableContentLambda(long packedValue, boolean enabled, boolean checked, o_2 content, int changed) {
        this.packedValue = packedValue;
        this.enabled = enabled;
        this.checked = checked;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        F_2 composer = (F_2) obj;
        ((Integer) obj2).getClass();
        // The lowest bit of the stored changed mask is set before p_2.E turns it into the last
        // argument of the draw call.
        int updateChangedFlags = p_2.E(this.changed | 1);
        long packed = this.packedValue;
        AppUtils.DrawSelectionDot(packed, this.enabled, this.checked, this.content, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
