/*
 * Holds two colors, two offsets and two flag words, and when invoked with a Composer passes all of
 * them to AppUtils.DrawProgressBar, then returns Unit.
 */
package app.devicetest6;

import app.ui2.ChangedFlagsKt;
import app.ui2.Composer;

import app.util.AppUtils;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ContentRenderer implements Function2 {
    public final long colorA;
    public final long colorB;
    public final float offsetX;
    public final float offsetY;
    public final int changedFlags;
    public final int defaultFlags;

    public ContentRenderer(long j, long j2, float f, float f2, int i, int i2) {
        this.colorA = j;
        this.colorB = j2;
        this.offsetX = f;
        this.offsetY = f2;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        ((Integer) i).getClass();
        // The lowest bit is set on the stored flags before updateChangedFlags is called, so for
        // changedFlags 6 the value passed in is 7.
        int changed = ChangedFlagsKt.updateChangedFlags(this.changedFlags | 1);
        AppUtils.DrawProgressBar(this.colorA, this.colorB, this.offsetX, this.offsetY, composer2, changed, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
