/*
 * Composable content bodies for several device-test screens, chosen by the kind passed at
 * construction and all reading one shared MutableState. Each call receives the composer and a
 * changed-flags integer, and skips to the group end when the composer declines to run the body.
 * Most kinds first show the current test's title and hint or description through
 * InstructionsSection. Each then adds its own visual: a shadow and position drawing, a device icon
 * from TabletModels.features, a grid panel, an angle indicator or a details panel. The state's
 * value is cast to a different type per kind, so kind and state contents must match or the cast
 * throws.
 */
package app.devicecheck;

import app.devicetest2.DeviceGridContent;
import app.devicetest7.DeviceState;
import app.geometry.Surface;
import app.nfc.ScanState;
import app.resources.FeatureRegistry;
import app.resources.LazyRegistry;
import app.resources.StringResources;
import app.scanner.ui.DeviceTestUtils;
import app.tracking.CompassState;
import app.ui.helpers.ComposeHelpers;
import app.ui2.ChangedFlagsKt;
import app.ui2.Composer;
import app.ui2.ComposerEmpty;
import app.ui2.CompositionLocalMap;
import app.ui2.MutableState;
import app.ui4.ComponentsKt;

import base.Unit;

import camera.CameraState;

import checks.Intrinsics;

import diagnostic.model.TabletModels;

import drawing.DrawHelpers;

import feature.FeatureState;

import functions.Function1;
import functions.Function2;

import grid.Orientation;

import layout.Arrangement;
import layout.Arrangements;
import layout.FillModifier;
import layout.LayoutKt;
import layout.MeasurePolicy;
import layout.SizeModifiers;

import localization.Localization;

import nodes.ComposeNodes;
import nodes.ComposerNodeFactory;
import nodes.NodeSetters;

import tools.ToolState;

import ui.Alignments;
import ui.HorizontalAlignment;
import ui.Modifier;
import ui.ModifierKt;

import java.util.Map;

public final class ContentLambda implements Function2 {

    /**
     * The value type differs by kind: TestState, DeviceTestState, CompassState, ScanState,
     * DeviceState, CameraState or ToolState.
     */
    public final MutableState state;
    /**
     * Selects the branch in invoke. Values 0 to 8 have their own cases, and any other value falls
     * to the default branch, which expects an app.devicetest10.DeviceTestState.
     */
    public final int kind;

    public ContentLambda(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // The body runs only when shouldExecute agrees, given bit 0 of changed and whether
                // its low two bits differ from 2. For changed = 2 the second argument is false;
                // for changed = 3 it is true. Every branch below repeats this check.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    MutableState state = this.state;
                    TestState testState = (TestState) state.getValue();
                    ComponentsKt.InstructionsSection(testState.currentTest.title, testState.currentTest.hint, 0.0f, 0.0f, null, composer, 0, 28);
                    // The state is read again for each call, so the second call uses whatever
                    // value the state holds at that point.
                    testState = (TestState) state.getValue();
                    // touchedTopRight comes before touchedTopLeft, the same order ShadowLambda
                    // uses when it calls ShadowWrapper. Swapping them would hand the wrong
                    // corner's flag over.
                    DrawHelpers.ShadowWrapper(testState.isTablet, testState.touchedTopRight, testState.touchedTopLeft, testState.touchedBottomLeft, testState.touchedBottomRight, testState.positionX, testState.positionY, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    MutableState state = this.state;
                    bluetooth.scan.DeviceTestState deviceTestState = (bluetooth.scan.DeviceTestState) state.getValue();
                    // Kinds 1 and 7 pass 0.5f in the fourth slot with flags 3072 and mask 20. The
                    // other InstructionsSection calls pass 0.0f with 0 and 28.
                    ComponentsKt.InstructionsSection(deviceTestState.currentTest.title, deviceTestState.currentTest.description, 0.0f, 0.5f, null, composer, 3072, 20);
                    deviceTestState = (bluetooth.scan.DeviceTestState) state.getValue();
                    // The icon is looked up in TabletModels.features by the current test's key. A
                    // key missing from the map yields null, which is passed on unchanged.
                    ComponentsKt.ShowDeviceIcon(deviceTestState.isTablet, (FeatureState) ((Map) TabletModels.features).get(deviceTestState.currentTest.key), deviceTestState.currentTest.subtitle, null, 0.5f, composer, 24576, 8);
                    // Comparing against Boolean.TRUE treats both false and null as not granted, so
                    // the bottom buttons show until the permission value is exactly true.
                    if (!Intrinsics.areEqual(((bluetooth.scan.DeviceTestState) state.getValue()).permissionBluetoothGranted, Boolean.TRUE)) {
                        // Each branch opens a replace group with its own key and closes it with
                        // end(false). The granted branch's group is left empty, so both paths open
                        // and close one group.
                        composer.startReplaceGroup(1795855393);
                        ComponentsKt.BottomButtonsPreserve(0, composer);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(1795907287);
                        composer.end(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    MutableState state = this.state;
                    app.devicetest2.TestState testState = (app.devicetest2.TestState) state.getValue();
                    ComponentsKt.InstructionsSection(testState.currentTest.title, testState.currentTest.hint, 0.0f, 0.0f, null, composer, 0, 28);
                    Arrangement arrangement = Arrangements.Top;
                    HorizontalAlignment alignment = Alignments.Start;
                    FillModifier fillModifier = SizeModifiers.fillMaxWidth;
                    float horizontalPadding = 5;
                    // The full-width column is padded with the values 5, 15, 5 and 0, with 8
                    // passed as the last argument.
                    Modifier paddedModifier = SizeModifiers.padding(fillModifier, horizontalPadding, 15, horizontalPadding, 0.0f, 8);
                    MeasurePolicy measurePolicy = LayoutKt.columnMeasurePolicy(arrangement, alignment, composer, 54);
                    int keyHash = Long.hashCode(composer.compositeKeyHash);
                    CompositionLocalMap localMap = composer.getCompositionLocalMap();
                    Modifier materializedModifier = ModifierKt.materializeModifier(composer, paddedModifier);
                    ComposeNodes.Constructor.getClass();
                    ComposerNodeFactory nodeFactory = NodeSetters.Factory;
                    // The column node is emitted by hand. createNode runs while the composer is
                    // inserting and useNode runs otherwise. Measure policy, composition locals,
                    // key hash and modifier are then set on the node, and end(true) below closes
                    // it once the panel is placed inside.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ChangedFlagsKt.set(NodeSetters.SetMeasurePolicy, composer, measurePolicy);
                    ChangedFlagsKt.set(NodeSetters.SetCompositionScope, composer, localMap);
                    Integer keyHashValue = keyHash;
                    ChangedFlagsKt.set(NodeSetters.SetKey, composer, keyHashValue);
                    ChangedFlagsKt.updateNode(composer, NodeSetters.KeyUpdater);
                    ChangedFlagsKt.set(NodeSetters.SetModifier, composer, materializedModifier);
                    // Phones get one column and tablets two: isTablet false gives Orientation(1),
                    // true gives Orientation(2).
                    Orientation columns = new Orientation(!((app.devicetest2.TestState) state.getValue()).isTablet ? 1 : 2);
                    boolean stateChanged = composer.changed(state);
                    Object remembered = composer.rememberedValue();
                    // The grid content lambda is rebuilt only when the state object reports a
                    // change or the remembered slot is still empty. Otherwise Panel receives the
                    // same instance as before.
                    if (stateChanged || remembered == ComposerEmpty.Empty) {
                        // Variant 0 is used here. Kind 3 builds the same layout from
                        // app.devicetest3.TestState with variant 1.
                        remembered = new DeviceGridContent(state, 0);
                        composer.updateRememberedValue(remembered);
                    }
                    Surface.Panel(columns, null, null, null, null, null, null, false, null, (Function1) remembered, composer, 0, 1022);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    MutableState state = this.state;
                    app.devicetest3.TestState testState = (app.devicetest3.TestState) state.getValue();
                    ComponentsKt.InstructionsSection(testState.currentTest.title, testState.currentTest.hint, 0.0f, 0.0f, null, composer, 0, 28);
                    Arrangement arrangement = Arrangements.Top;
                    HorizontalAlignment alignment = Alignments.Start;
                    FillModifier fillModifier = SizeModifiers.fillMaxWidth;
                    float horizontalPadding = 5;
                    Modifier paddedModifier = SizeModifiers.padding(fillModifier, horizontalPadding, 15, horizontalPadding, 0.0f, 8);
                    MeasurePolicy measurePolicy = LayoutKt.columnMeasurePolicy(arrangement, alignment, composer, 54);
                    int keyHash = Long.hashCode(composer.compositeKeyHash);
                    CompositionLocalMap localMap = composer.getCompositionLocalMap();
                    Modifier materializedModifier = ModifierKt.materializeModifier(composer, paddedModifier);
                    ComposeNodes.Constructor.getClass();
                    ComposerNodeFactory nodeFactory = NodeSetters.Factory;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ChangedFlagsKt.set(NodeSetters.SetMeasurePolicy, composer, measurePolicy);
                    ChangedFlagsKt.set(NodeSetters.SetCompositionScope, composer, localMap);
                    Integer keyHashValue = keyHash;
                    ChangedFlagsKt.set(NodeSetters.SetKey, composer, keyHashValue);
                    ChangedFlagsKt.updateNode(composer, NodeSetters.KeyUpdater);
                    ChangedFlagsKt.set(NodeSetters.SetModifier, composer, materializedModifier);
                    // Same layout as kind 2, except that the column count reads
                    // app.devicetest3.TestState.
                    Orientation columns = new Orientation(!((app.devicetest3.TestState) state.getValue()).isTablet ? 1 : 2);
                    boolean stateChanged = composer.changed(state);
                    Object remembered = composer.rememberedValue();
                    if (stateChanged || remembered == ComposerEmpty.Empty) {
                        // Variant 1 of the grid content, remembered under the same rule as kind 2.
                        remembered = new DeviceGridContent(state, 1);
                        composer.updateRememberedValue(remembered);
                    }
                    Surface.Panel(columns, null, null, null, null, null, null, false, null, (Function1) remembered, composer, 0, 1022);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    MutableState state = this.state;
                    CompassState compassState = (CompassState) state.getValue();
                    // The compass screen puts the test's subtitle in the hint slot of
                    // InstructionsSection.
                    ComponentsKt.InstructionsSection(compassState.test.title, compassState.test.subtitle, 0.0f, 0.0f, null, composer, 0, 28);
                    compassState = (CompassState) state.getValue();
                    boolean isTablet = compassState.isTablet;
                    compassState.getClass();
                    // Step, index, angle and reached checkpoints all come from the single snapshot
                    // read two lines above.
                    DeviceTestUtils.AngleIndicator(isTablet, compassState.step, compassState.currentIndex, compassState.currentAngle, compassState.reachedCheckpoints, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    MutableState state = this.state;
                    ScanState scanState = (ScanState) state.getValue();
                    ComponentsKt.InstructionsSection(scanState.currentTest.title, scanState.currentTest.description, 0.0f, 0.0f, null, composer, 0, 28);
                    scanState = (ScanState) state.getValue();
                    // Kinds 5 and 6 call ShowDeviceIcon with 0.0f and mask 24, where kinds 1 and 7
                    // use 0.5f and mask 8.
                    ComponentsKt.ShowDeviceIcon(scanState.isTablet, (FeatureState) ((Map) TabletModels.features).get(scanState.currentTest.key), scanState.currentTest.subtitle, null, 0.0f, composer, 0, 24);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    MutableState state = this.state;
                    DeviceState deviceState = (DeviceState) state.getValue();
                    ComponentsKt.InstructionsSection(deviceState.currentTest.title, deviceState.currentTest.description, 0.0f, 0.0f, null, composer, 0, 28);
                    deviceState = (DeviceState) state.getValue();
                    ComponentsKt.ShowDeviceIcon(deviceState.isTablet, (FeatureState) ((Map) TabletModels.features).get(deviceState.currentTest.key), deviceState.currentTest.subtitle, null, 0.0f, composer, 0, 24);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    MutableState state = this.state;
                    CameraState cameraState = (CameraState) state.getValue();
                    ComponentsKt.InstructionsSection(cameraState.currentTest.title, cameraState.currentTest.description, 0.0f, 0.5f, null, composer, 3072, 20);
                    cameraState = (CameraState) state.getValue();
                    ComponentsKt.ShowDeviceIcon(cameraState.isTablet, (FeatureState) ((Map) TabletModels.features).get(cameraState.currentTest.key), cameraState.currentTest.subtitle, null, 0.5f, composer, 24576, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    MutableState state = this.state;
                    // Kind 8 shows a section title instead of InstructionsSection. The ToolState
                    // test kind's ordinal then picks both the icon and the label.
                    ComposeHelpers.SectionTitle(((ToolState) state.getValue()).test.title, composer, 0);
                    boolean expanded = ((ToolState) state.getValue()).expanded;
                    int kindOrdinal = ((ToolState) state.getValue()).test.kind.ordinal();
                    // Ordinal 0 gives the first feature, 1 the second, and any other ordinal the
                    // default icon. For example, ordinal 2 reaches
                    // FeatureRegistry.defaultIcon.getValue().
                    FeatureState icon = kindOrdinal != 0 ? kindOrdinal != 1 ? (FeatureState) FeatureRegistry.defaultIcon.getValue() : FeatureRegistry.getSecondFeature() : FeatureRegistry.getFirstFeature();
                    int labelOrdinal = ((ToolState) state.getValue()).test.kind.ordinal();
                    String label;
                    // The label follows the same ordinal split. Each branch wraps its getString
                    // call in a replace group with its own key, so the composer keeps each label
                    // lookup in separate slots.
                    if (labelOrdinal != 0) {
                        if (labelOrdinal != 1) {
                            composer.startReplaceGroup(-976965722);
                            label = Localization.getString(StringResources.defaultLabel(), composer);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(-976968086);
                            label = Localization.getString(LazyRegistry.secondLabel(), composer);
                            composer.end(false);
                        }
                    } else {
                        composer.startReplaceGroup(-976971158);
                        label = Localization.getString(LazyRegistry.firstLabel(), composer);
                        composer.end(false);
                    }
                    // ShowDetailsContent takes the flags first, then label, icon and expanded.
                    ComposeHelpers.ShowDetailsContent(0, composer, label, icon, expanded);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    MutableState state = this.state;
                    // Any kind not matched above lands here.
                    app.devicetest10.DeviceTestState deviceTestState = (app.devicetest10.DeviceTestState) state.getValue();
                    ComponentsKt.InstructionsSection(deviceTestState.currentTest.title, deviceTestState.currentTest.description, 0.0f, 0.0f, null, composer, 0, 28);
                    boolean isTablet = ((app.devicetest10.DeviceTestState) state.getValue()).isTablet;
                    FeatureState icon = (FeatureState) ((Map) TabletModels.features).get(((app.devicetest10.DeviceTestState) state.getValue()).currentTest.key);
                    String label = ((app.devicetest10.DeviceTestState) state.getValue()).currentTest.label;
                    // Only this branch passes the test's label into ShowDeviceIcon, with mask 16.
                    // Kinds 1, 5, 6 and 7 pass null in that slot.
                    ComponentsKt.ShowDeviceIcon(isTablet, icon, ((app.devicetest10.DeviceTestState) state.getValue()).currentTest.subtitle, label, 0.0f, composer, 0, 16);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

}
