/*
 * Supplies two composable bodies for the device test screen, chosen by which constructor built the
 * object. Holder-then-view-model order selects the content body, and view-model-then-holder order
 * selects the footer. Both read the current ViewState from the shared state holder on each call.
 * Each caches a callback in the Composer's remembered-value slot and rebuilds it only when its
 * inputs change. When the Composer reports that the group need not run, the body is skipped whole
 * with skipToGroupEnd.
 */
package app.cameratest;

import base.Unit;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import icons.IconSet;
import style.ContentStyle;
import app.devicetest7.DeviceTaskAction;
import app.geometry.Surface;
import app.scanner.ui.DeviceTestUtils;
import app.ui2.Composer;
import app.ui2.ComposeStateHolder;
import app.ui2.ComposerEmpty;
import app.ui2.DispatchLambda;
import app.ui2.MutableState;
import app.ui4.ComponentsKt;
import diagnostic.model.TabletModels;
import diagnostic.model.TestResult;
import content.ContentLambda;
import feature.FeatureState;

import java.util.Map;

public final class CameraTestScreenContent implements Function2 {
    public final MutableState stateFlow;
    public final DeviceTestViewModel viewModel;
    /**
     * 0 for the content body and 1 for the footer; only the constructors set it, and invoke
     * dispatches on it.
     */
    public final int index;


    /**
     * Argument order, not type, tells the two constructors apart, so swapping the arguments at a
     * call site changes which body runs.
     */
    public CameraTestScreenContent(ComposeStateHolder composeStateHolder, DeviceTestViewModel deviceTestViewModel) {
        index = 0;
        this.stateFlow = composeStateHolder;
        this.viewModel = deviceTestViewModel;
    }

    public CameraTestScreenContent(DeviceTestViewModel deviceTestViewModel, ComposeStateHolder composeStateHolder) {
        this.index = 1;
        this.viewModel = deviceTestViewModel;

        this.stateFlow = composeStateHolder;
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The low bits of the Integer decide whether this body runs; when shouldExecute
                // returns false, nothing below is emitted and the group is skipped.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    MutableState mutableState = this.stateFlow;
                    String str = ((ViewState) mutableState.getValue()).item.displayName;
                    ComponentsKt.titleSection(str, ((ViewState) mutableState.getValue()).item.description, 0.0f, 0.0f, null, composer, 0, 28);
                    ComponentsKt.instructionsWithIcon(((ViewState) mutableState.getValue()).isMultiple, (FeatureState) ((Map) TabletModels.features).get(((ViewState) mutableState.getValue()).item.test), ((ViewState) mutableState.getValue()).item.instructions, ((ViewState) mutableState.getValue()).item.warningMessage, 0.0f, composer, 0, 16);
                    // Two columns only when the view state is in multiple mode and holds more than
                    // one item: isMultiple with 3 items gives ContentStyle(2), and isMultiple with
                    // 1 item gives ContentStyle(1).
                    ContentStyle contentStyle = new ContentStyle(((ViewState) mutableState.getValue()).isMultiple && ((ViewState) mutableState.getValue()).items.size() > 1 ? 2 : 1);
                    ContentLambda icon = IconSet.icon(IconSet.DEFAULT, 10, 0.0f, 2);
                    // The cached DispatchLambda captures both the state holder and the view model,
                    // so it is rebuilt when either changes or when the slot is still empty
                    // (ComposerEmpty.INSTANCE).
                    boolean changed = composer.changed(mutableState);
                    DeviceTestViewModel deviceTestViewModel = this.viewModel;
                    boolean changed2 = changed | composer.changedInstance(deviceTestViewModel);
                    Object rememberedValue = composer.rememberedValue();
                    if (changed2 || rememberedValue == ComposerEmpty.INSTANCE) {
                        rememberedValue = new DispatchLambda(3, mutableState, deviceTestViewModel);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Surface.surface(contentStyle, icon, null, null, null, null, null, false, null, (Function1) rememberedValue, composer, 48, 1020);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // The footer appears only while the current item is still NOT_TESTED. Any
                    // other result opens and closes an empty group with a different key, so both
                    // branches keep a group in place.
                    if (((ViewState) this.stateFlow.getValue()).item.result == TestResult.NOT_TESTED) {
                        composer2.startGroup(1990895314);
                        DeviceTestViewModel deviceTestViewModel2 = this.viewModel;
                        boolean changed3 = composer2.changedInstance(deviceTestViewModel2);
                        Object rememberedValue2 = composer2.rememberedValue();
                        // The DeviceTaskAction depends only on the view model, so only a changed
                        // view model or an empty slot rebuilds it.
                        if (changed3 || rememberedValue2 == ComposerEmpty.INSTANCE) {
                            rememberedValue2 = new DeviceTaskAction(1, deviceTestViewModel2);
                            composer2.updateRememberedValue(rememberedValue2);
                        }
                        DeviceTestUtils.OnboardingFooter(null, (Function0) rememberedValue2, composer2, 0, 1);
                        composer2.endGroup(false);
                    } else {
                        composer2.startGroup(1588289472);
                        composer2.endGroup(false);
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
