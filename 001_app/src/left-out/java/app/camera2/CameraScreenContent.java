/*
 * Renders the camera test screen from the CameraUiState held in uiState, and the variant chooses
 * between two bodies. Variant 0 lays out a full-size column with a title section, followed by the
 * camera controls when camera permission is granted or by a footer when it is not. The title
 * section gets variant 1 of this same class as its trailing content, and that variant shows a
 * capture button only while showCapture is set. User actions go back to CameraViewModel through
 * CameraStateHandler and CameraActionCallback instances. These are kept in the composer's
 * remembered slots, so they stay the same objects while the view model does not change.
 */
package app.camera2;

import kotlin.Unit;

import functions.Function0;
import functions.Function1;
import functions.Function2;

import layout.Arrangement;
import layout.ColumnKt;
import layout.FillElement;
import layout.MeasurePolicy;
import layout.SizeKt;

import node.ComposeUiNode;
import node.ComposeUiNodeCompanion;
import node.ComposerNodeFactory;

import app.resources.LazyRegistry;

import app.ui2.ChangedFlagsKt;
import app.ui2.Composer;
import app.ui2.CompositionScope;
import runtime.EmptyValue;
import app.ui2.ComposerEmpty;
import app.ui2.MutableState;

import app.ui4.ComponentsKt;

import diagnostic.model.CameraFacing;

import graphics.ImageResult;

import composable.ComposableLambdaKt;

import ui.Alignment;
import ui.ComposedModifierKt;
import ui.Modifier;

import strings.StringResource;

import controls.CameraControlsKt;

import camera.core.RegexFinder;

import cameras.CameraDevice;

public final class CameraScreenContent implements Function2 {
    public final /* synthetic */ int variant;
    public final /* synthetic */ CameraViewModel viewModel;
    public final /* synthetic */ MutableState uiState;

    /**
     * Here, unlike CameraControlsContent, the variant comes straight from the argument. 0 builds
     * the screen body, and any other value builds the title's trailing button.
     */
    public /* synthetic */ CameraScreenContent(CameraViewModel cameraViewModel, MutableState mutableState, int i) {
        this.variant = i;
        this.viewModel = cameraViewModel;
        this.uiState = mutableState;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        MutableState mutableState;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // When shouldExecute declines, the else branch skips the whole group and does not
                // rebuild the column.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Arrangement.Vertical vertical = Arrangement.Top;
                    Alignment.Horizontal horizontal = Alignment.CenterHorizontally;
                    FillElement fillElement = SizeKt.FillWholeMaxSize;
                    // Children are stacked from the top and centred horizontally, and the column
                    // fills the whole available size through FillWholeMaxSize.
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(vertical, horizontal, composer, 54);
                    int hashCode = Long.hashCode(composer.compoundKeyHash);
                    CompositionScope compositionScope = composer.getCompositionScope();
                    Modifier modifier = ComposedModifierKt.materializeModifier(composer, fillElement);
                    ComposeUiNode.Companion.getClass();
                    ComposerNodeFactory composerNodeFactory = ComposeUiNodeCompanion.Constructor;
                    // The reusable node opened here is closed by end(true) at the bottom. Each
                    // branch inside must therefore close its own replaceable group before that
                    // point.
                    composer.startReusableNode();
                    // While inserting, a new node is created from the factory. On other passes the
                    // existing node is used and its properties are set again below.
                    if (composer.inserting) {
                        composer.createNode(composerNodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ChangedFlagsKt.set(ComposeUiNodeCompanion.SetMeasurePolicy, composer, measurePolicy);
                    ChangedFlagsKt.set(ComposeUiNodeCompanion.SetCompositionScope, composer, compositionScope);
                    ChangedFlagsKt.set(ComposeUiNodeCompanion.SetCompoundKeyHash, composer, Integer.valueOf(hashCode));
                    ChangedFlagsKt.updateNode(composer, ComposeUiNodeCompanion.SetCompositionLocal);
                    ChangedFlagsKt.set(ComposeUiNodeCompanion.SetModifier, composer, modifier);
                    // The title shows the current test's display name. Its trailing content is
                    // variant 1 of this class under a fixed key, sharing the same view model and
                    // state.
                    ComponentsKt.titleSection(((CameraUiState) this.uiState.getValue()).currentTest.displayName, "", 0.0f, 0.0f, ComposableLambdaKt.rememberComposableLambda(796861999, new CameraScreenContent(this.viewModel, this.uiState, 1), composer), composer, 24624, 12);
                    // The two branches open groups with different keys, so the content and
                    // remembered callbacks of the permitted and non-permitted layouts are kept in
                    // separate groups.
                    if (((CameraUiState) this.uiState.getValue()).permissionCameraGranted) {
                        composer.startReplaceableGroup(-529731688);
                        mutableState = this.uiState;
                        boolean booleanValue = ((CameraUiState) mutableState.getValue()).isIos;
                        boolean booleanValue2 = ((CameraUiState) mutableState.getValue()).isTablet;
                        CameraFacing cameraFacing = ((CameraUiState) mutableState.getValue()).cameraFacing;
                        ImageResult imageResult = ((CameraUiState) mutableState.getValue()).imageResult;
                        CameraDevice cameraDevice = ((CameraUiState) mutableState.getValue()).selectedCamera;
                        boolean z = ((CameraUiState) mutableState.getValue()).showCapture;
                        Object obj3 = this.viewModel;
                        boolean changed = composer.changed(obj3);
                        Object rememberedValue = composer.rememberedValue();
                        EmptyValue emptyValue = ComposerEmpty.Empty;
                        // All four callbacks follow the same rule: each is rebuilt only when the
                        // view model changed or its slot is still empty, and otherwise the stored
                        // instance is reused.
                        if (changed || rememberedValue == emptyValue) {
                            rememberedValue = new CameraStateHandler(this.viewModel, 0);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        Function1 function1 = (Function1) rememberedValue;
                        Object obj4 = this.viewModel;
                        boolean changed2 = composer.changed(obj4);
                        Object rememberedValue2 = composer.rememberedValue();
                        if (changed2 || rememberedValue2 == emptyValue) {
                            rememberedValue2 = new CameraStateHandler(this.viewModel, 1);
                            composer.updateRememberedValue(rememberedValue2);
                        }
                        Function1 function12 = (Function1) rememberedValue2;
                        Object obj5 = this.viewModel;
                        boolean changed3 = composer.changed(obj5);
                        Object rememberedValue3 = composer.rememberedValue();
                        if (changed3 || rememberedValue3 == emptyValue) {
                            rememberedValue3 = new CameraActionCallback(this.viewModel, 2);
                            composer.updateRememberedValue(rememberedValue3);
                        }
                        Function0 function0 = (Function0) rememberedValue3;
                        Object obj6 = this.viewModel;
                        boolean changed4 = composer.changed(obj6);
                        Object rememberedValue4 = composer.rememberedValue();
                        if (changed4 || rememberedValue4 == emptyValue) {
                            rememberedValue4 = new CameraActionCallback(this.viewModel, 3);
                            composer.updateRememberedValue(rememberedValue4);
                        }
                        // Handler 0 stores the scan event as the view model's active job. Action 2
                        // calls onCaptureFinished(false), and action 3 calls
                        // onCaptureFinished(true).
                        CameraControlsKt.content(booleanValue, booleanValue2, cameraFacing, imageResult, cameraDevice, z, false, function1, function12, function0, (Function0) rememberedValue4, null, composer, 0, 2112);
                        composer.end(false);
                    } else {
                        composer.startReplaceableGroup(-528842577);
                        // Without permission, only the footer appears below the title.
                        ComponentsKt.footer(0, composer);
                        composer.end(false);
                    }
                    // Closes the node opened by startReusableNode.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    mutableState = this.uiState;
                    // The button exists only while showCapture is true. Otherwise an empty group
                    // with its own key is emitted, so both cases still open and close one group.
                    if (((CameraUiState) mutableState.getValue()).showCapture) {
                        composer2.startReplaceableGroup(1031625530);
                        StringResource stringResource = (StringResource) LazyRegistry.buttonLabel.getValue();
                        // The label is the lazily loaded button string resolved through
                        // RegexFinder with the current composer.
                        String find = RegexFinder.find(stringResource, composer2);
                        Object obj7 = this.viewModel;
                        boolean changed5 = composer2.changed(obj7);
                        Object rememberedValue5 = composer2.rememberedValue();
                        if (changed5 || rememberedValue5 == ComposerEmpty.Empty) {
                            rememberedValue5 = new CameraActionCallback(this.viewModel, 0);
                            composer2.updateRememberedValue(rememberedValue5);
                        }
                        // Clicking runs action 0, which clears showCapture and the captured image,
                        // so the condition that shows this button becomes false.
                        ComponentsKt.primaryButton(find, null, (Function0) rememberedValue5, composer2, 0, 2);
                        composer2.end(false);
                    } else {
                        composer2.startReplaceableGroup(1031926323);
                        composer2.end(false);
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
