/*
 * Builds the device test screen for Compose as a function of a Composer and its changed flags,
 * with classId choosing what it draws. Variant 0 wraps a ScreenScaffold whose content lambda gets
 * the state, and whose footer is a fresh variant 1 built from the same view model and state.
 * Variant 1 draws an OnboardingFooter with two callbacks that are kept across recompositions and
 * rebuilt only when their inputs change.
 */
package app.devicetest10;

import base.Unit;

import app.devicetest7.DeviceTaskAction;

import app.ui4.ComponentsKt;

import composablelambda.ComposableLambdaKt;

import app.ui2.ComposeStateHolder;
import app.ui2.Composer;
import app.ui2.ComposerEmpty;
import composition.EmptyMarker;
import app.ui2.MutableState;

import app.devicecheck.ContentLambda;

import functions.Function0;
import functions.Function2;

import app.scanner.ui.DeviceTestUtils;

import app.camera.MultiTaskRunnable;

public final class PaneLambda implements Function2 {
    public final int classId;
    public final DeviceTestViewModel viewModel;
    public final MutableState state;

    /**
     * Variant 1, the footer, created by variant 0's scaffold.
     */
    public PaneLambda(DeviceTestViewModel deviceTestViewModel, MutableState mutableState) {
        this.classId = 1;
        this.viewModel = deviceTestViewModel;
        this.state = mutableState;
    }

    /**
     * Variant 0, the whole screen; the state holder goes into the same field that the footer
     * variant later receives.
     */
    public PaneLambda(ComposeStateHolder layoutState, DeviceTestViewModel viewModel) {
        this.classId = 0;
        this.state = layoutState;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EmptyMarker c0;
        switch (this.classId) {
            case 0:
                Composer composer = (Composer)obj;
                int changed = ((Number)obj2).intValue();
                // When the low two bits of changed equal 2, the composer may skip this body; a
                // skip replays the earlier output through skipToGroupEnd.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    ComponentsKt.ScreenScaffold(false, 0L, ComposableLambdaKt.rememberComposableLambda(-211974800, new ContentLambda(this.state, 9), composer), ComposableLambdaKt.rememberComposableLambda(-2017478095, new PaneLambda(this.viewModel, this.state), composer), composer, 3456, 3);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                composer = (Composer)obj;
                changed = ((Number)obj2).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    DeviceTestViewModel viewModel = this.viewModel;
                    // The first callback is rebuilt when the view model instance or the state
                    // changes, or when nothing is stored yet (EMPTY).
                    boolean z = composer.changedInstance(viewModel);
                    MutableState state = this.state;
                    z |= composer.changed(state);
                    Object object = composer.rememberedValue();
                    c0 = ComposerEmpty.EMPTY;
                    if (z || object == c0) {
                        object = new MultiTaskRunnable(23, viewModel, state);
                        composer.updateRememberedValue(object);
                    }
                    Function0 f0 = (Function0)object;
                    // Remembered slots are read in a fixed order on each run, so this second slot,
                    // keyed only by the view model, must stay after the first.
                    z = composer.changedInstance(viewModel);
                    object = composer.rememberedValue();
                    if (z || object == c0) {
                        object = new DeviceTaskAction(11, viewModel);
                        composer.updateRememberedValue(object);
                    }
                    DeviceTestUtils.OnboardingFooter(f0, (Function0)object, composer, 0, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
