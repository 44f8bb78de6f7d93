/*
 * Function wrapper that renders the angle indicator from a captured tablet flag, angle, checkpoint
 * index, step and reached set, using the composer it is invoked with.
 */
package app.tracking;

import lang.Unit;

import app.ui2.Composer;
import app.ui2.ChangedFlagsKt;

import app.scanner.ui.DeviceTestUtils;

import functions.Function2;

import java.util.Set;

public final class CompassContent implements Function2 {
    public final boolean isTablet;
    public final float angle;
    public final int index;
    public final float step;
    public final Set reached;

    public CompassContent(boolean isTablet, float angle, int index, float step, Set reached, int changed) {
        this.isTablet = isTablet;
        this.angle = angle;
        this.index = index;
        this.step = step;
        this.reached = reached;
    }

    @Override
    public final Object invoke(Object composer, Object flagsInt) {
        ((Integer) flagsInt).intValue();
        // The flags sent are always updateChangedFlags(1), whatever the second argument or the
        // constructor's changed value.
        DeviceTestUtils.AngleIndicator(this.isTablet, this.angle, this.index, this.step, this.reached, (Composer) composer, ChangedFlagsKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
