/*
 * Draws one of two footers from a pair of callbacks and a trailing int, as a Compose function of a
 * Composer and a changed value: classId 0 gives OnboardingFooter, and any other value gives
 * TestFooter.
 */
package app.devicetest10;

import base.Unit;

import app.ui4.ComponentsKt;

import app.ui2.ChangedFlagsKt;
import app.ui2.Composer;

import functions.Function0;
import functions.Function2;

import app.scanner.ui.DeviceTestUtils;

public final class ScreenLambda implements Function2 {
    public final int classId;
    public final Function0 first;
    public final Function0 second;
    public final int index;

    /**
     * The changed argument is not stored; index becomes the footer's last argument.
     */
    public ScreenLambda(Function0 onSkip, Function0 onRunTest, int changed, int index, int classId) {
        this.classId = classId;
        this.first = onSkip;
        this.second = onRunTest;
        this.index = index;
    }

    @Override
    public final Object invoke(Object object1, Object object2) {
        Composer composer = (Composer)object1;
        ((Number)object2).intValue();
        switch (this.classId) {
            case 0: {
                int changed = ChangedFlagsKt.updateChangedFlags(1);
                DeviceTestUtils.OnboardingFooter(this.first, this.second, composer, changed, this.index);
                break;
            }
            default: {
                int changed = ChangedFlagsKt.updateChangedFlags(1);
                ComponentsKt.TestFooter(this.first, this.second, composer, changed, this.index);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
