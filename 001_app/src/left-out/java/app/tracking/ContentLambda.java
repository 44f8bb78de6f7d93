/*
 * Composable lambda whose behaviour is picked by the constructor. Kind 0 shows failure buttons
 * whose action is an ActionFunction bound to the view model. Kind 1 renders the test scaffold for
 * the view model. The extra int of the second constructor only selects kind 1.
 */
package app.tracking;

import lang.Unit;

import app.ui2.Composer;
import app.ui2.ComposerEmpty;
import app.ui2.ChangedFlagsKt;

import navigation.stack.ActionFunction;

import app.ui4.ComponentsKt;

import app.scanner.ui.DeviceTestUtils;

import functions.Function0;
import functions.Function2;

public final class ContentLambda implements Function2 {
    public final int kind;
    public final CompassViewModel test;

    public ContentLambda(CompassViewModel compassViewModel) {
        this.kind = 0;
        this.test = compassViewModel;
    }

    public ContentLambda(CompassViewModel compassViewModel, int marker) {
        this.kind = 1;
        this.test = compassViewModel;
    }

    @Override
    public final Object invoke(Object composer, Object flagsInt) {
        switch (this.kind) {
            case 0: {
                Composer activeComposer = (Composer) composer;
                int flags = (Integer) flagsInt;
                // The second argument is true unless the low two flag bits equal 2; when
                // shouldExecute returns false, the group is skipped instead.
                if (activeComposer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    CompassViewModel compassViewModel = this.test;
                    boolean changed = activeComposer.changed(compassViewModel);
                    Object remembered = activeComposer.rememberedValue();
                    // The action is rebuilt only when the view model changed or nothing was
                    // remembered yet; otherwise the remembered instance is reused across
                    // recompositions.
                    if (changed || remembered == ComposerEmpty.INSTANCE) {
                        remembered = new ActionFunction(24, compassViewModel);
                        activeComposer.updateRememberedValue(remembered);
                    }
                    ComponentsKt.failureButtons((Function0) remembered, null, activeComposer, 0, 2);
                } else {
                    activeComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer activeComposer = (Composer) composer;
                ((Integer) flagsInt).intValue();
                // The flags are always updateChangedFlags(1), whatever int was passed in.
                int flags = ChangedFlagsKt.updateChangedFlags(1);
                DeviceTestUtils.TestScaffold(this.test, activeComposer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
