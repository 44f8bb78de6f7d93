/*
 * Runs one of many composable or callback bodies through a single two-argument invoke, chosen by
 * the kind code fixed at construction. Each instance carries two captured values whose types
 * depend on kind. The two invoke arguments also change meaning by kind: a Composer with an Integer
 * of changed flags, a MeasureScope or OffsetScope with Constraints, a ClassificationSink with a
 * Context, or an Integer slot index with an observer event. Most composable kinds ask the composer
 * whether to run before they emit anything, and call skipToGroupEnd when it says no. Kind 2 builds
 * a fresh kind-1 instance to render its subcomposed screen content, so those two bodies work as a
 * pair.
 */
package app.ui.compose;

import core.Unit;

import layout.Alignments;
import layout.Arrangement;
import layout.BoxHelper;
import layout.CombinedInsets;
import layout.InsetsHolder;
import layout.InsetsValue;
import layout.LayoutScope;
import layout.MeasurePolicy;
import layout.ModifierBuilders;
import layout.RowPolicies;
import layout.ViewHolderCache;
import layout.WeightHelper;

import grid.GridMeasurer;

import gridcells.GridCellSpec;

import items.ItemContent;
import items.ItemList;
import items.ItemPlacer;
import items.ItemsHolder;
import items.ItemsLambda;
import items.KeyIndexHolder;

import textmenu.TextMenuHelper;

import classification.ClassificationSink;

import contextmenu.ContextMenuAction;
import contextmenu.ContextMenuData;
import contextmenu.ContextMenuModifier;

import chrome.ChromeComponents;

import menuui.ContextMenuComposables;
import menuui.DrawableIcon;
import menuui.FunctionReference;

import measure.LayoutBlock;
import measure.MeasureScope;

import functions.Function0;
import functions.Function1;
import functions.Function2;

import menusource.ContextMenuSource;

import banner.BannerState;
import banner.SwitchHandler;

import checks.Intrinsics;

import nodes.ComposerContext;
import nodes.ConstructFn;
import nodes.NodeSetters;

import vibration.VibrationButton;

import app.activation.WorkflowTestNotification;

import app.camera.MultiTaskRunnable;
import app.camera.PlacementResult;

import app.coroutines.CallbackLambda;
import app.coroutines.DispatchLambda;
import app.coroutines.UpdateLambda;

import app.convert.TextLayoutInfo;
import app.convert.TextRange;
import app.convert.TextRangeUtils;
import app.convert.TextStyleSpec;

import app.devicetest1.BluetoothTestState;
import app.devicetest1.BluetoothTestViewModel;
import app.devicetest2.DeviceTestState;
import app.devicetest2.StepTestViewModel;
import app.devicetest4.LevelListener;
import app.devicetest4.LevelViewModel;
import app.devicetest4.TestState;
import app.devicetest5.AudioTestState;
import app.devicetest5.AudioTestViewModel;
import app.devicetest6.DeviceTestViewModel;
import app.devicetest8.TestScreenState;
import app.devicetest8.TestViewModel;

import app.geometry.Dimensions;

import app.qrscan.ScanCallback;
import app.qrscan.ScanState;
import app.qrscan.ScanViewModel;

import app.resources.AppStrings;

import app.scanner.ui.DeviceTestUtils;

import app.screen.state.ScreenState;

import app.text.selection.ClassificationResult;
import app.text.selection.ProviderHolder;
import app.text.selection.TextFieldState;
import app.text.selection.TextSession;

import app.ui.helpers.ComposeHelpers;

import app.ui2.ChangedFlagsKt;
import app.ui2.Composer;
import app.ui2.ComposerEmpty;
import app.ui2.CompositionScope;
import app.ui2.LocalValue;
import app.ui2.MutableState;
import app.ui2.ObserverEvent;
import app.ui2.ProvidedValue;
import app.ui2.RememberEvent;
import app.ui2.ScopeUpdateRecord;
import app.ui2.StateCallback;

import app.ui4.ComponentsKt;

import app.util.DeviceTestComposables;
import app.util.DeviceTestItemComposables;

import camera.core.RegexFinder;

import device.tests.TestUiState;
import device.tests.VibrationTestViewModel;

import diagnostic.model.CameraFacing;
import diagnostic.model.DeviceTestItem;
import diagnostic.model.TabletModels;

import diagnostics.Diagnostics;

import graphics.canvas.ActionCompat;
import graphics.canvas.ColorPalette;

import navigation.stack.ActionFunction;
import navigation.stack.NavigationStack;

import composables.ComposableLambda;
import composables.CompositionObserver;

import observers.ObserverScope;

import scopes.CoroutineScope;

import offsets.OffsetMapping;

import locks.ClassificationCache;

import style.Spacing;

import cameras.CameraSelector;

import units.Constraints;
import units.LayoutDirection;
import units.OffsetScope;

import modifiers.AlignmentValues;
import modifiers.ContentLambda;
import modifiers.ModifierFactory;
import modifiers.ModifierHelper;

import render.ContentRenderer;
import render.RenderTarget;

import res.FeatureState;
import res.StringResource;

import app.dispatch.TextComposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import android.app.RemoteAction;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.textclassifier.TextClassification;

/**
 * Lambda that stores two captured values; the kind selects which composable
 * or callback body runs with the two arguments it is invoked with.
 * The fields depend on the lambda kind.
 */
public final class ComposeLambda implements Function2 {
    /**
     * Any value outside 0 to 24 reaches the default branch, which casts first to ContentRenderer,
     * so an unexpected kind runs that body or fails there rather than at construction.
     */
    public final int kind; // Identifies which body to invoke.
    /**
     * Nothing is checked when the value is stored; a value of the wrong type for the kind only
     * throws ClassCastException when invoke casts it.
     */
    public final Object first; // First captured value for the chosen body.
    public final Object second; // Second captured value for the chosen body.

    // The leading value is not used.
    public ComposeLambda(int flags, int kind, Object first, Object second) {
        // Only kind, first and second are stored, so this constructor and the three-argument one
        // build identical instances from the same kind and captures.
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 2 uses this constructor to wrap its captured screen content and a fresh LayoutScope
     * into a kind-1 instance.
     */
    public ComposeLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0: // Invoke renderGroup with the NavigationStack, its callback, and composer.
                // The changed argument is not read in this branch; the flags come from
                // updateChangedFlags(1), so a caller may pass any value as the second argument.
                ChromeComponents.renderGroup(
                        ((NavigationStack) first),
                        ((Function1) second),
                        ((Composer) composer),
                        ChangedFlagsKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1: // Invoke the captured content composable with the given scope and composer.
                Composer contentComposer = ((Composer) composer);
                ComposableLambda showContent;
                int flags1;
                showContent = (ComposableLambda) first;
                LayoutScope scope = (LayoutScope) second;
                // In this branch the changed argument must be a boxed Integer, because the
                // intValue call throws on null or on any other type.
                flags1 = ((Integer) changed).intValue();
                // shouldExecute gets bit 0 of the flags and whether the low two bits differ from
                // 2. Flags 2 give (0, false) and this branch skips to the group end. Flags 3 give
                // (1, true) and the content runs.
                if (contentComposer.shouldExecute(flags1 & 1, (flags1 & 3) != 2)) {
                    // The inner content gets 0 as its own flags, not the incoming ones, so it does
                    // its own change checks.
                    showContent.invoke(scope, contentComposer, 0);
                } else {
                    // On a skip the captured content lambda is not called at all during this pass.
                    contentComposer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            case 2: // Measure the slot placeholder and render its captured screen content.
                MeasureScope measureScope = (MeasureScope) composer;
                // The Constraints object is unwrapped to its packed long, and this same value goes
                // to both the LayoutScope and measureItems.
                long constraints = ((Constraints) changed).value;
                ComposableLambda showScreen = (ComposableLambda) second;
                // The LayoutScope is built from the same scope and constraints used for measuring,
                // so the screen content sees the limits it is measured under.
                LayoutScope layoutScope = new LayoutScope(measureScope, constraints);
                // The screen content is wrapped in a kind-1 ComposeLambda inside a
                // ComposableLambda and subcomposed with Unit.INSTANCE as the second argument. The
                // measurables that come back go to the captured LayoutBlock together with the same
                // constraints, and its result is returned directly.
                return ((LayoutBlock) first).measureItems(
                        measureScope, measureScope.subcompose(new ComposableLambda(-431986394, new ComposeLambda(1, showScreen, layoutScope), true), Unit.INSTANCE), constraints);
            case 3: // Compute grid column sizes and positions for the given constraints.
                OffsetScope offsetScope = (OffsetScope) composer;
                Constraints gridConstraints = (Constraints) changed;
                Arrangement arrangement = (Arrangement) second;
                int maxWidth = Constraints.maxWidth(gridConstraints.value);
                if (maxWidth == Integer.MAX_VALUE) {
                    // This branch only logs a warning for unbounded width (Integer.MAX_VALUE). The
                    // column arithmetic below still runs with that same maximum.
                    Diagnostics.warn(
                            "LazyVerticalGrid's width should be bound by parent.");
                }

                int maxWidth2 = Constraints.maxWidth(gridConstraints.value);
                // The spacing is converted to pixels through the offset scope, so all the column
                // arithmetic below is in whole pixels.
                int spacing = offsetScope.toPx(arrangement.spacing());
                GridCellSpec gridCellSpec = (GridCellSpec) first;
                // A column count of zero makes the integer division and remainder below throw
                // ArithmeticException.
                int columnCount = gridCellSpec.count;
                // The width left after the gaps is split evenly. With maxWidth2 100, spacing 4 and
                // 3 columns, the usable width is 100 - 8 = 92, giving columnWidth 30 and remainder
                // 2.
                int columnWidth = (maxWidth2 - ((columnCount - 1) * spacing)) / columnCount;
                int remainder = (maxWidth2 - ((columnCount - 1) * spacing)) % columnCount;
                ArrayList columnSizes = new ArrayList(columnCount);
                for (int column = 0; column < columnCount; column++) {
                    // The first remainder columns each get one extra pixel. In the example the
                    // sizes are 31, 31 and 30, which sum to 92, so the columns plus the two gaps
                    // fill exactly 100.
                    columnSizes.add(Integer.valueOf((column < remainder ? 1 : 0) + columnWidth));
                }

                // The boxed list is copied into an int array because arrange takes primitive sizes
                // and fills a matching positions array.
                int size = columnSizes.size();
                int[] sizes = new int[size];
                Iterator it = columnSizes.iterator();
                int position = 0;
                while (it.hasNext()) {
                    sizes[position] = ((Number) it.next()).intValue();
                    position++;
                }

                int[] positions = new int[size];
                // The positions are always computed left to right here, whatever direction the
                // surrounding layout uses.
                arrangement.arrange(offsetScope, maxWidth2, sizes, LayoutDirection.Ltr, positions);
                // The sizes and positions arrays go into the result as the same instances that
                // arrange used.
                return new PlacementResult(11, sizes, positions);
            case 4: // Place the grid item when its key is present and remove it when absent.
                int flags4;
                ItemsHolder itemsHolder = (ItemsHolder) first;
                KeyIndexHolder keyIndexHolder = (KeyIndexHolder) second;
                Composer itemComposer = (Composer) composer;
                flags4 = ((Integer) changed).intValue();
                if (itemComposer.shouldExecute(flags4 & 1, (flags4 & 3) != 2)) {
                    // The item list is read from state on every execution, so each pass sees the
                    // latest list.
                    ItemList itemList = (ItemList) itemsHolder.itemsState.getValue();
                    int index = keyIndexHolder.index;
                    Object key = keyIndexHolder.key;
                    // Fast path: if the cached index is still in range and still holds the key, no
                    // search is done. The size check comes first so that get never runs past the
                    // end of a list that has shrunk.
                    if (index >= itemList.size() || !Boolean.valueOf(itemList.get(index).equals(key)).booleanValue()) {
                        // Worked case: the key b was cached at index 1 and the list is now [a, c,
                        // b]. get(1) returns c, indexOf returns 2, and the cached index becomes 2
                        // for the next pass.
                        int indexOf = itemList.indexOf(key);
                        index = indexOf;
                        // When the key is gone, indexOf gives -1 and the cached index is left as
                        // it was; the local index becomes -1 and the empty branch runs.
                        if (indexOf != -1) {
                            keyIndexHolder.index = index;
                        }
                    }

                    if (index != -1) {
                        // The placed branch and the empty branch use different replace-group keys,
                        // so switching between them replaces the group instead of reusing the
                        // other branch's content.
                        itemComposer.startReplaceGroup(-1664741271);
                        ItemPlacer.placeItem(itemList, itemsHolder.contentScope, index, keyIndexHolder.key, itemComposer, 0);
                        itemComposer.endGroup(false);
                    } else {
                        // This group is opened and closed with nothing in it, so a removed item
                        // still takes a group slot while emitting no content.
                        itemComposer.startReplaceGroup(-1664505826);
                        itemComposer.endGroup(false);
                    }

                    boolean holderChanged = itemComposer.changedInstance(keyIndexHolder);
                    Object rememberedValue = itemComposer.rememberedValue();
                    // The remember pattern: ComposerEmpty.EMPTY means nothing has been stored yet.
                    // A new CallbackLambda is built only on first composition or when the holder
                    // instance changes; otherwise the stored one is reused.
                    if (holderChanged || rememberedValue == ComposerEmpty.EMPTY) {
                        rememberedValue = new CallbackLambda(9, keyIndexHolder);
                        itemComposer.updateRememberedValue(rememberedValue);
                    }

                    // The effect gets the item key and the remembered callback, which wraps the
                    // same KeyIndexHolder whose index is updated above.
                    ChangedFlagsKt.launchEffect(key, (Function1) rememberedValue, itemComposer);
                } else {
                    itemComposer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            case 5: // Measure the grid using the items holder and the measure scope.
                MeasureScope measureScope2 = (MeasureScope) composer;
                long constraints5 = ((Constraints) changed).value;
                ItemsHolder itemsHolder2 = (ItemsHolder) first;
                // ItemsLambda holds the items holder and the measure scope together, and
                // GridMeasurer.measure receives it with the packed constraints and returns the
                // grid's result to the caller.
                ItemsLambda itemsLambda = new ItemsLambda(itemsHolder2, measureScope2);
                return ((GridMeasurer) second).measure(itemsLambda, constraints5);
            case 6: // Invoke the captured item composable for the grid item content.
                Composer itemComposer2 = (Composer) composer;
                ComposableLambda showItem;
                int flags6;
                ItemContent itemContent;
                showItem = (ComposableLambda) first;
                itemContent = (ItemContent) second;
                flags6 = ((Integer) changed).intValue();
                // Same flag test as kind 1: flags 2 skip and flags 3 run. The captured item
                // composable gets the ItemContent as its receiver and 0 as its flags.
                if (itemComposer2.shouldExecute(flags6 & 1, (flags6 & 3) != 2)) {
                    showItem.invoke(itemContent, itemComposer2, 0);
                } else {
                    itemComposer2.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            case 7: // Render the camera preview feature when camera permission is granted.
                int flags7;
                Composer contentComposer2 = (Composer) composer;
                ScanViewModel scanViewModel = (ScanViewModel) first;
                MutableState state4 = (MutableState) second;
                flags7 = ((Integer) changed).intValue();
                if (contentComposer2.shouldExecute(flags7 & 1, (flags7 & 3) != 2)) {
                    // Node emission begins here: collect the measure policy, the composite key
                    // hash, the local scope and the materialized modifier. Then start a reusable
                    // node, set its properties, and emit the children; the endGroup(true) after
                    // the children closes this node.
                    MeasurePolicy measurePolicy = BoxHelper.rememberMeasurePolicy(Alignments.topStart, AlignmentValues.center, contentComposer2, 54);
                    // The long key hash is folded to an int by Long.hashCode, which XORs its high
                    // and low halves. For example, 0x0000000100000002 becomes 1 ^ 2 = 3.
                    int hashCode = Long.hashCode(contentComposer2.compoundKeyHash);
                    CompositionScope compositionScope = contentComposer2.currentCompositionLocalScope();
                    ContentLambda content2 = ModifierHelper.materialize(contentComposer2, ModifierBuilders.empty);
                    ConstructFn constructor7 = NodeSetters.constructor;
                    contentComposer2.startReusableNode();
                    // A new node is created only while the composer is inserting. On recomposition
                    // the existing node is reused and the property setters below update it.
                    if (contentComposer2.inserting) {
                        contentComposer2.createNode(constructor7);
                    } else {
                        contentComposer2.useNode();
                    }

                    // Properties are set after the node is created or reused and before any child
                    // is emitted. The children below therefore attach to a node that is already
                    // configured.
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setMeasurePolicy, contentComposer2, measurePolicy);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setDensity, contentComposer2, compositionScope);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setCompositeKeyHash, contentComposer2, Integer.valueOf(hashCode));
                    ChangedFlagsKt.reconcile(contentComposer2, NodeSetters.reconcileLayout);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setModifier, contentComposer2, content2);
                    // The title comes from the scan settings and the subtitle is always the empty
                    // string.
                    ComponentsKt.titleSection(((ScanState) state4.getValue()).settings.title, "", 0.0F, 0.0F, null, contentComposer2, 48, 28);
                    // The camera permission flag picks between two replace groups with different
                    // keys: the camera controls when granted, a footer otherwise.
                    if (((ScanState) state4.getValue()).permissionCameraGranted) {
                        contentComposer2.startReplaceGroup(-2010890115);
                        // Each field is read through a fresh getValue on the state. The values
                        // passed on come from the state current at this point of composition.
                        boolean isIos = ((ScanState) state4.getValue()).isIos;
                        boolean isTablet = ((ScanState) state4.getValue()).isTablet;
                        CameraFacing cameraFacing = ((ScanState) state4.getValue()).cameraFacing;
                        CameraSelector cameraSelector = ((ScanState) state4.getValue()).selectedCamera;
                        boolean startQrScan = ((ScanState) state4.getValue()).startQrScan;
                        boolean viewModelChanged7 = contentComposer2.changedInstance(scanViewModel);
                        Object rememberedValue2 = contentComposer2.rememberedValue();
                        // Callback variant 0 is remembered and rebuilt only when the view-model
                        // instance changes or nothing is stored yet.
                        if (viewModelChanged7 || rememberedValue2 == ComposerEmpty.EMPTY) {
                            rememberedValue2 = new ScanCallback(scanViewModel, 0);
                            contentComposer2.updateRememberedValue(rememberedValue2);
                        }

                        Function1 firstCallback = (Function1) rememberedValue2;
                        boolean viewModelChanged7b = contentComposer2.changedInstance(scanViewModel);
                        Object rememberedValue4 = contentComposer2.rememberedValue();
                        // Variant 1 gets its own remembered slot with the same rebuild rule. It
                        // goes to cameraSwitch as the twelfth argument, while variant 0 goes as
                        // the eighth.
                        if (viewModelChanged7b || rememberedValue4 == ComposerEmpty.EMPTY) {
                            rememberedValue4 = new ScanCallback(scanViewModel, 1);
                            contentComposer2.updateRememberedValue(rememberedValue4);
                        }

                        ChromeComponents.cameraSwitch(isIos, isTablet, cameraFacing, null, cameraSelector, false, startQrScan, firstCallback, null, null, null, (Function1) rememberedValue4, contentComposer2, 0, 1832);
                        contentComposer2.endGroup(false);
                    } else {
                        // Without camera permission no scan callbacks are built or remembered in
                        // this pass; only the footer is emitted.
                        contentComposer2.startReplaceGroup(-2010282577);
                        ComponentsKt.footer(0, contentComposer2);
                        contentComposer2.endGroup(false);
                    }

                    // Closes the node started before the title, so both the camera group and the
                    // footer group are its children.
                    contentComposer2.endGroup(true);
                } else {
                    contentComposer2.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            case 8: // Show the message when the permission flag is set, otherwise the button, then a spacer.
                BluetoothTestViewModel bluetoothViewModel = (BluetoothTestViewModel) first;
                MutableState bluetoothState = (MutableState) second;
                Composer contentComposer9 = (Composer) composer;
                int flags8 = ((Integer) changed).intValue();
                if (contentComposer9.shouldExecute(flags8 & 1, (flags8 & 3) != 2)) {
                    Boolean permissionBluetoothGranted = ((BluetoothTestState) bluetoothState.getValue()).permissionBluetoothGranted;
                    // areEqual with Boolean.TRUE treats a null permission value the same as false,
                    // so the button branch runs and nothing unboxes null.
                    if (Intrinsics.areEqual(permissionBluetoothGranted, Boolean.TRUE)) {
                        contentComposer9.startReplaceGroup(-356061649);
                        // The message text comes from the current value held in
                        // AppStrings.messageState, resolved through stringResource in this
                        // composition.
                        DeviceTestComposables.DeviceTestMessage(RegexFinder.stringResource((StringResource) AppStrings.messageState.getValue(), contentComposer9), contentComposer9, 0);
                        contentComposer9.endGroup(false);
                    } else {
                        contentComposer9.startReplaceGroup(-355949181);
                        String buttonLabel = RegexFinder.stringResource(AppStrings.statusTitle(), contentComposer9);
                        boolean viewModelChanged8 = contentComposer9.changedInstance(bluetoothViewModel);
                        Object rememberedValue9 = contentComposer9.rememberedValue();
                        if (viewModelChanged8 || rememberedValue9 == ComposerEmpty.EMPTY) {
                            // The click action is an ActionFunction over the view model. It is
                            // remembered per view-model instance and passed to primaryButton as a
                            // Function0.
                            rememberedValue9 = new ActionFunction(11, bluetoothViewModel);
                            contentComposer9.updateRememberedValue(rememberedValue9);
                        }

                        ComponentsKt.primaryButton(buttonLabel, null, (Function0) rememberedValue9, contentComposer9, 0, 2);
                        contentComposer9.endGroup(false);
                    }

                    // The spacer is emitted after either branch, so both the message and the
                    // button are followed by the same gap.
                    ComponentsKt.spacer(0.0F, 0.0F, contentComposer9, 0, 3);
                } else {
                    contentComposer9.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            case 9: // Render the current device test content inside a scaffold.
                MutableState state9 = (MutableState) first;
                StepTestViewModel stepViewModel = (StepTestViewModel) second;
                Composer contentComposer13 = (Composer) composer;
                int flags9 = ((Integer) changed).intValue();
                if (contentComposer13.shouldExecute(flags9 & 1, (flags9 & 3) != 2)) {
                    MeasurePolicy policy9 = BoxHelper.rememberMeasurePolicy(Alignments.topStart, AlignmentValues.center, contentComposer13, 54);
                    int hashCode9 = Long.hashCode(contentComposer13.compoundKeyHash);
                    CompositionScope scope9 = contentComposer13.currentCompositionLocalScope();
                    ContentLambda content9 = ModifierHelper.materialize(contentComposer13, ModifierBuilders.empty);
                    ConstructFn constructor9 = NodeSetters.constructor;
                    contentComposer13.startReusableNode();
                    if (contentComposer13.inserting) {
                        contentComposer13.createNode(constructor9);
                    } else {
                        contentComposer13.useNode();
                    }

                    ChangedFlagsKt.setNodeProperty(NodeSetters.setMeasurePolicy, contentComposer13, policy9);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setDensity, contentComposer13, scope9);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setCompositeKeyHash, contentComposer13, Integer.valueOf(hashCode9));
                    ChangedFlagsKt.reconcile(contentComposer13, NodeSetters.reconcileLayout);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setModifier, contentComposer13, content9);
                    // The title and subtitle both come from the current test in the state, read at
                    // the time of composition.
                    ComponentsKt.titleSection(((DeviceTestState) state9.getValue()).currentTest.title, ((DeviceTestState) state9.getValue()).currentTest.subtitle, 0.0F, 0.0F, null, contentComposer13, 0, 28);
                    float horizontal9 = 10;
                    ContentLambda modifier = ModifierBuilders.padding(ModifierBuilders.empty, horizontal9, 20, horizontal9, 0.0F, 8);
                    // The bitwise | runs both change checks on every pass, whereas || would skip
                    // the view-model check whenever the state had changed.
                    boolean changed9 = contentComposer13.changed(state9) | contentComposer13.changedInstance(stepViewModel);
                    Object callback9 = contentComposer13.rememberedValue();
                    if (changed9 || callback9 == ComposerEmpty.EMPTY) {
                        // The scaffold content callback captures both the state and the view
                        // model, so it is rebuilt when either one changes.
                        callback9 = new UpdateLambda(20, state9, stepViewModel);
                        contentComposer13.updateRememberedValue(callback9);
                    }

                    // The padded modifier and the remembered callback are the only inputs that
                    // depend on this kind; every other argument passed to the scaffold is a
                    // constant.
                    DeviceTestComposables.DeviceTestScaffold(0, 510, null, null, null, null, (Function1) callback9, contentComposer13, null, modifier, null, false);
                    contentComposer13.endGroup(true);
                } else {
                    contentComposer13.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            case 10: // Render the active context menu using data derived from the source.
                int flags10;
                Composer contentComposer3 = (Composer) composer;
                ContextMenuSource contextMenuSource = (ContextMenuSource) first;
                ContextMenuModifier contextMenuModifier = (ContextMenuModifier) second;
                flags10 = ((Integer) changed).intValue();
                if (contentComposer3.shouldExecute(flags10 & 1, (flags10 & 3) != 2)) {
                    // The menu-data state is keyed on the source. A new source builds a new state,
                    // while an unchanged source reuses the stored state across recompositions.
                    boolean sourceChanged = contentComposer3.changed(contextMenuSource);
                    Object rememberedValue12 = contentComposer3.rememberedValue();
                    if (sourceChanged || rememberedValue12 == ComposerEmpty.EMPTY) {
                        // stateOf wraps a FunctionReference to the source's data accessor, and the
                        // menu reads that state's value below.
                        rememberedValue12 = ChangedFlagsKt.stateOf(new FunctionReference(0, contextMenuSource, ContextMenuSource.class, "data", "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;", 0, 0, 0));
                        contentComposer3.updateRememberedValue(rememberedValue12);
                    }

                    // The menu data is read from the remembered state on every execution and
                    // passed with the captured modifier.
                    ContextMenuComposables.showMenu(contextMenuModifier, (ContextMenuData) ((MutableState) rememberedValue12).getValue(), contentComposer3, 0);
                } else {
                    contentComposer3.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            case 11: // Invoke ContextMenuComposables.showMenu with the captured modifier and data.
                Composer composer2 = (Composer) composer;
                // As in kind 0, the incoming changed argument is ignored and the flags are
                // computed by updateChangedFlags.
                ContextMenuComposables.showMenu(
                        ((ContextMenuModifier) first),
                        ((ContextMenuData) second),
                        composer2,
                        ChangedFlagsKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 12: // Show the drawable icon inside the current composition.
                DrawableIcon drawableIcon = (DrawableIcon) first;
                // The Drawable comes from the second capture, not from the invoke arguments, and
                // only the composer is taken from the call.
                drawableIcon.show((Drawable) second, (Composer) composer, ChangedFlagsKt.updateChangedFlags(49));
                return Unit.INSTANCE;
            case 13: // Render the status banner with toggle switches bound to the handler.
                SwitchHandler switchHandler = (SwitchHandler) first;
                MutableState bannerState = (MutableState) second;
                Composer contentComposer18 = (Composer) composer;
                int flags13 = ((Integer) changed).intValue();
                boolean mustRender13 = (flags13 & 3) != 2;
                ComposerContext composerContext = contentComposer18.composerContext;
                if (contentComposer18.shouldExecute(flags13 & 1, mustRender13)) {
                    // The outer node uses a top-start policy. A nested node with a weighted
                    // modifier holds the status banner, and the text, switch and spacer follow as
                    // siblings of that nested node.
                    MeasurePolicy columnPolicy13 = BoxHelper.rememberMeasurePolicy(Alignments.topStart, AlignmentValues.center, contentComposer18, 54);
                    int hashCode13 = Long.hashCode(contentComposer18.compoundKeyHash);
                    CompositionScope compositionScope13 = contentComposer18.currentCompositionLocalScope();
                    ContentLambda content13 = ModifierHelper.materialize(contentComposer18, ModifierBuilders.empty);
                    ConstructFn constructor13 = NodeSetters.constructor;
                    contentComposer18.startReusableNode();
                    if (contentComposer18.inserting) {
                        contentComposer18.createNode(constructor13);
                    } else {
                        contentComposer18.useNode();
                    }

                    ChangedFlagsKt.setNodeProperty(NodeSetters.setMeasurePolicy, contentComposer18, columnPolicy13);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setDensity, contentComposer18, compositionScope13);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setCompositeKeyHash, contentComposer18, Integer.valueOf(hashCode13));
                    ChangedFlagsKt.reconcile(contentComposer18, NodeSetters.reconcileLayout);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setModifier, contentComposer18, content13);
                    ModifierFactory emptyModifier = ModifierFactory.empty;
                    // The nested node is materialized with this weight of 1.0 instead of the empty
                    // modifier used by the outer node.
                    ContentLambda weightModifier = WeightHelper.weight(emptyModifier, 1.0F);
                    MeasurePolicy innerPolicy13 = BoxHelper.rememberMeasurePolicy(Alignments.center, AlignmentValues.verticalAlignment, contentComposer18, 0);
                    int innerHash13 = Long.hashCode(contentComposer18.compoundKeyHash);
                    CompositionScope innerScope13 = contentComposer18.currentCompositionLocalScope();
                    // The same constructor is reused for the nested node, and it goes through the
                    // same create-or-reuse and property steps as the outer one.
                    ContentLambda innerContent13 = ModifierHelper.materialize(contentComposer18, weightModifier);
                    contentComposer18.startReusableNode();
                    if (contentComposer18.inserting) {
                        contentComposer18.createNode(constructor13);
                    } else {
                        contentComposer18.useNode();
                    }

                    ChangedFlagsKt.setNodeProperty(NodeSetters.setMeasurePolicy, contentComposer18, innerPolicy13);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setDensity, contentComposer18, innerScope13);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setCompositeKeyHash, contentComposer18, Integer.valueOf(innerHash13));
                    ChangedFlagsKt.reconcile(contentComposer18, NodeSetters.reconcileLayout);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setModifier, contentComposer18, innerContent13);
                    // Banner visibility comes from the state's visible flag.
                    RegexFinder.showStatusBanner(((BannerState) bannerState.getValue()).visible, contentComposer18, 0);
                    // This closes the nested node, so everything emitted after it belongs to the
                    // outer node.
                    contentComposer18.endGroup(true);
                    String primaryLabel = RegexFinder.stringResource((StringResource) AppStrings.primaryLabel.getValue(), contentComposer18);
                    long primaryTextColor = ColorPalette.textColor;
                    long fontSize = Dimensions.sp(16);
                    // The value end = 20 is used both as the text's trailing padding and as the
                    // width of the final spacer, so changing it changes both.
                    float end = 20;
                    TextComposable.Text(primaryLabel, ModifierBuilders.padding(emptyModifier, 0.0F, 0.0F, 0.0F, end, 7), primaryTextColor, fontSize, null, 0L, null, new Spacing(3), 0L, 0, false, 0, 0, null, contentComposer18, 25008, 0, 261096);
                    String secondaryLabel = RegexFinder.stringResource((StringResource) AppStrings.secondaryLabel.getValue(), contentComposer18);
                    String tertiaryLabel = RegexFinder.stringResource((StringResource) AppStrings.tertiaryLabel.getValue(), contentComposer18);
                    // The same visible flag that shows the banner is passed to the switch, so both
                    // reflect one state value.
                    boolean visible = ((BannerState) bannerState.getValue()).visible;
                    float switchSpacing = 40;
                    float switchWidth = 140;
                    boolean handlerChanged = contentComposer18.changedInstance(switchHandler);
                    Object rememberedValue15 = contentComposer18.rememberedValue();
                    if (handlerChanged || rememberedValue15 == ComposerEmpty.EMPTY) {
                        // The switch's change callback wraps the handler and is rebuilt only when
                        // the handler instance changes.
                        rememberedValue15 = new CallbackLambda(23, switchHandler);
                        contentComposer18.updateRememberedValue(rememberedValue15);
                    }

                    ComponentsKt.toggleSwitch(secondaryLabel, tertiaryLabel, (Function1) rememberedValue15, visible, 50, switchSpacing, switchWidth, contentComposer18, 1794048);
                    ModifierBuilders.Spacer(contentComposer18, ModifierBuilders.weightedWidth(emptyModifier, end));
                    contentComposer18.endGroup(true);
                } else {
                    contentComposer18.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            case 14: // Render the panel content using the provided modifier and block.
                ContentLambda resolveModifier = (ContentLambda) first;
                ComposableLambda block = (ComposableLambda) second;
                // The incoming changed argument is not read; the panel gets flags from
                // updateChangedFlags(49) together with the captured modifier and block.
                int updateChangedFlags2 = ChangedFlagsKt.updateChangedFlags(49);
                ChromeComponents.showPanel(resolveModifier, block,
                        ((Composer) composer), updateChangedFlags2);
                return Unit.INSTANCE;
            case 15: // Populate the classification sink with the text classification actions for the selection.
                TextFieldState textFieldState = (TextFieldState) first;
                CoroutineScope coroutineScope = (CoroutineScope) second;
                // Here the first invoke argument is the sink that collects menu entries, and the
                // second is the Android Context used to build them.
                ClassificationSink classificationSink = (ClassificationSink) composer;
                Context context2 = (Context) changed;
                boolean singleLine = textFieldState.isSingleLine();
                TextLayoutInfo textLayoutInfo = textFieldState.layoutInfo();
                TextClassification classification = null;
                String text;
                // Without layout info the text stays null, which forces the fallback branch below
                // and skips populate there as well.
                if (textLayoutInfo != null) {
                    text = textLayoutInfo.text;
                } else {
                    text = null;
                }

                TextRange selection = textFieldState.selection;
                TextRange mappedSelection;
                if (selection != null) {
                    // The selection is packed into one long, with the start in the high 32 bits
                    // and the end in the low 32 bits. For example, 0x0000000300000007 gives start
                    // 3 and end 7.
                    long packed = selection.packed;
                    OffsetMapping offsetMapping = textFieldState.offsetMapping;
                    int start = (int) (packed >> 32);
                    // The start and end read from the packed value are each passed to checkOffset
                    // and then repacked into a new TextRange by TextRangeUtils.pack.
                    offsetMapping.checkOffset(start);
                    int endOffset = (int) (packed & 0xffffffffL);
                    offsetMapping.checkOffset(endOffset);
                    long mapped = TextRangeUtils.pack(start, endOffset);
                    mappedSelection = new TextRange(mapped);
                } else {
                    mappedSelection = null;
                }

                TextSession textSession = textFieldState.session;
                // The dispatch lambda is invoked exactly once on every path through this kind:
                // once in each half of the classification branch and once in the fallback.
                DispatchLambda dispatchLambda = new DispatchLambda(textFieldState, coroutineScope, context2, 10);
                LocalValue defaultProvider = ProviderHolder.defaultProvider;
                // The classification path needs API level 28 or higher plus non-null text,
                // selection and session. If any of these is missing, the fallback branch runs.
                if (Build.VERSION.SDK_INT >= 28 && text != null && mappedSelection != null && textSession != null) {
                    long selectionRange = mappedSelection.packed;
                    Object textOwner = textSession.textOwner;
                    ClassificationCache classificationCache = textSession.classificationCache;
                    // A stored classification is used only while the cache is pending. It must
                    // pass a containment check between the current selection range and the stored
                    // range, and its text must equal the current text.
                    if (classificationCache.isPending()) {
                        ClassificationResult result = (ClassificationResult) textSession.lastClassification.getValue();
                        classification = result != null && TextRange.contains(selectionRange, result.range) && Intrinsics.areEqual(text, result.text) ? result.classification
                                : null;
                        // The cache result is cleared whether or not the stored classification was
                        // accepted, so a later call no longer sees it as pending.
                        classificationCache.setResult(null);
                    }

                    if (classification == null) {
                        // With no usable classification, only the dispatched entries are added
                        // here, followed by the populate call after this block.
                        dispatchLambda.invoke(classificationSink);
                    } else {
                        if (!classification.getActions().isEmpty()) {
                            // When the classification has actions, the entry for action 0 is added
                            // before the dispatched entries.
                            classificationSink.items.add(new ContextMenuAction(textOwner, classification, 0));
                        } else if ((classification.getIcon() != null || !TextUtils.isEmpty(classification.getLabel()))
                                && (classification.getIntent() != null || classification.getOnClickListener() != null)) {
                            // With no actions, a single entry with index -1 is added, but only if
                            // there is an icon or a non-empty label and also an intent or a click
                            // listener.
                            classificationSink.items.add(new ContextMenuAction(textOwner, classification, -1));
                        }

                        // Dispatching here places its entries after the primary classification
                        // entry and before the extra action entries.
                        dispatchLambda.invoke(classificationSink);
                        List<RemoteAction> actions = classification.getActions();
                        int actionCount = actions.size();
                        for (int actionIndex = 0; actionIndex < actionCount; actionIndex++) {
                            // Every action goes through ActionCompat.prepare, but entries are
                            // added only for index 1 and up, because index 0 was added above. With
                            // three actions, entry 0 comes before dispatch and entries 1 and 2
                            // after it.
                            ActionCompat.prepare(actions.get(actionIndex));
                            if (actionIndex > 0) {
                                classificationSink.items.add(new ContextMenuAction(textOwner, classification, actionIndex));
                            }
                        }
                    }

                    // Populate runs last on this path, using the same text and the repacked
                    // selection.
                    TextMenuHelper.populate(classificationSink, context2, singleLine, text, mappedSelection.packed);
                } else {
                    dispatchLambda.invoke(classificationSink);
                    // The fallback adds the dispatched entries and then populates only when both
                    // the text and the selection exist.
                    if (text != null && mappedSelection != null) {
                        TextMenuHelper.populate(classificationSink, context2, singleLine, text, mappedSelection.packed);
                    }
                }

                return Unit.INSTANCE;
            case 16: // Render the level tabs and notify the view model when the level changes.
                LevelViewModel levelViewModel = (LevelViewModel) first;
                MutableState flowState = (MutableState) second;
                Composer contentComposer16 = (Composer) composer;
                int flags16 = ((Integer) changed).intValue();
                if (contentComposer16.shouldExecute(flags16 & 1, (flags16 & 3) != 2)) {
                    MeasurePolicy policy16 = BoxHelper.rememberMeasurePolicy(Alignments.topStart, AlignmentValues.center, contentComposer16, 54);
                    int hashCode16 = Long.hashCode(contentComposer16.compoundKeyHash);
                    CompositionScope scope16 = contentComposer16.currentCompositionLocalScope();
                    ContentLambda content16 = ModifierHelper.materialize(contentComposer16, ModifierBuilders.empty);
                    ConstructFn constructor16 = NodeSetters.constructor;
                    contentComposer16.startReusableNode();
                    if (contentComposer16.inserting) {
                        contentComposer16.createNode(constructor16);
                    } else {
                        contentComposer16.useNode();
                    }

                    ChangedFlagsKt.setNodeProperty(NodeSetters.setMeasurePolicy, contentComposer16, policy16);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setDensity, contentComposer16, scope16);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setCompositeKeyHash, contentComposer16, Integer.valueOf(hashCode16));
                    ChangedFlagsKt.reconcile(contentComposer16, NodeSetters.reconcileLayout);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setModifier, contentComposer16, content16);
                    // The selected tab index is the state's current level, read fresh on each
                    // execution.
                    int level = ((TestState) flowState.getValue()).level;
                    boolean viewModelChanged16 = contentComposer16.changedInstance(levelViewModel);
                    Object rememberedValue7 = contentComposer16.rememberedValue();
                    if (viewModelChanged16 || rememberedValue7 == ComposerEmpty.EMPTY) {
                        // LevelListener variant 0 is remembered per view-model instance and handed
                        // to tabRow as its selection callback.
                        rememberedValue7 = new LevelListener(levelViewModel, 0);
                        contentComposer16.updateRememberedValue(rememberedValue7);
                    }

                    ChromeComponents.tabRow(level, (Function1) rememberedValue7, contentComposer16, 0);
                    contentComposer16.endGroup(true);
                } else {
                    contentComposer16.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            case 17: // Apply the captured text style to the content and invoke the composable.
                Composer composer7 = (Composer) composer;
                // The captured style spec and content are passed to provideStyle; the incoming
                // changed argument is ignored in favour of updateChangedFlags(1).
                TextComposable.provideStyle(
                        ((TextStyleSpec) first),
                        ((ComposableLambda) second),
                        composer7,
                        ChangedFlagsKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 18: // Render the test screen; show the scaffold only when the permission is granted.
                Composer contentComposer28 = (Composer) composer;
                MutableState audioState;
                AudioTestViewModel audioViewModel;
                int flags18;
                audioState = (MutableState) first;
                audioViewModel = (AudioTestViewModel) second;
                flags18 = ((Integer) changed).intValue();
                if (contentComposer28.shouldExecute(flags18 & 1, (flags18 & 3) != 2)) {
                    MeasurePolicy policy18 = BoxHelper.rememberMeasurePolicy(Alignments.topStart, AlignmentValues.center, contentComposer28, 54);
                    int hashCode18 = Long.hashCode(contentComposer28.compoundKeyHash);
                    CompositionScope scope18 = contentComposer28.currentCompositionLocalScope();
                    ContentLambda content18 = ModifierHelper.materialize(contentComposer28, ModifierBuilders.empty);
                    ConstructFn constructor18 = NodeSetters.constructor;
                    contentComposer28.startReusableNode();
                    if (contentComposer28.inserting) {
                        contentComposer28.createNode(constructor18);
                    } else {
                        contentComposer28.useNode();
                    }

                    ChangedFlagsKt.setNodeProperty(NodeSetters.setMeasurePolicy, contentComposer28, policy18);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setDensity, contentComposer28, scope18);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setCompositeKeyHash, contentComposer28, Integer.valueOf(hashCode18));
                    ChangedFlagsKt.reconcile(contentComposer28, NodeSetters.reconcileLayout);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setModifier, contentComposer28, content18);
                    // The title and instructions are emitted on every execution, before the
                    // permission check, so they appear whether or not recording is allowed.
                    ComponentsKt.titleSection(((AudioTestState) audioState.getValue()).currentTest.title, "", 0.0F, 0.0F, null, contentComposer28, 48, 28);
                    ComponentsKt.instructionsList(true, ((AudioTestState) audioState.getValue()).currentTest.instructions, 0.0F, null, contentComposer28, 6, 12);
                    // The record-audio permission chooses between the scaffold group and a footer
                    // group, each with its own replace key.
                    if (((AudioTestState) audioState.getValue()).permissionRecordAudioGranted) {
                        contentComposer28.startReplaceGroup(-202922222);
                        float horizontal18 = 10;
                        ContentLambda materializedModifier = ModifierBuilders.padding(ModifierBuilders.empty, horizontal18, 20, horizontal18, 0.0F, 8);
                        // As in kind 9, the bitwise | runs both change checks, and the
                        // UpdateLambda is rebuilt when either the state or the view model changes.
                        boolean changed18 = contentComposer28.changed(audioState) | contentComposer28.changedInstance(audioViewModel);
                        Object rememberedValue21 = contentComposer28.rememberedValue();
                        if (changed18 || rememberedValue21 == ComposerEmpty.EMPTY) {
                            rememberedValue21 = new UpdateLambda(25, audioState, audioViewModel);
                            contentComposer28.updateRememberedValue(rememberedValue21);
                        }

                        DeviceTestComposables.DeviceTestScaffold(0, 510, null, null, null, null, (Function1) rememberedValue21, contentComposer28, null, materializedModifier, null, false);
                        contentComposer28.endGroup(false);
                    } else {
                        contentComposer28.startReplaceGroup(-201564143);
                        ComponentsKt.footer(0, contentComposer28);
                        contentComposer28.endGroup(false);
                    }

                    contentComposer28.endGroup(true);
                } else {
                    contentComposer28.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            case 19: // Dispatch composition observer events to the provider and the remembered state listeners.
                CompositionObserver compositionObserver = (CompositionObserver) first;
                ObserverScope observerScope = (ObserverScope) second;
                // In this kind the first invoke argument is an Integer slot index and the second
                // is the event to dispatch.
                int slotIndex = ((Integer) composer).intValue();
                Object observerEvent = changed;
                // A ProvidedValue is registered with the observer's provider and goes through no
                // change tracking.
                if (observerEvent instanceof ProvidedValue) {
                    ProvidedValue providedValue = (ProvidedValue) observerEvent;
                    compositionObserver.provider.register(providedValue);
                } else if (!(observerEvent instanceof ObserverEvent)) {
                    if (observerEvent instanceof RememberEvent) {
                        // The change is tracked against the slot index before the observer is
                        // notified.
                        ChangedFlagsKt.trackChange(observerScope, slotIndex, observerEvent);
                        compositionObserver.onRemembered((RememberEvent) observerEvent);
                    } else if (observerEvent instanceof ScopeUpdateRecord) {
                        // A ScopeUpdateRecord is tracked in the same way and then invalidated,
                        // without notifying the observer.
                        ChangedFlagsKt.trackChange(observerScope, slotIndex, observerEvent);
                        ((ScopeUpdateRecord) observerEvent).invalidate();
                    }
                }

                return Unit.INSTANCE;
            case 20: // Render the test screen with its instructions and a scaffold bound to the view model.
                MutableState state3 = (MutableState) first;
                TestViewModel testViewModel = (TestViewModel) second;
                Composer composer6 = (Composer) composer;
                int flags20 = ((Integer) changed).intValue();
                if (composer6.shouldExecute(flags20 & 1, (flags20 & 3) != 2)) {
                    MeasurePolicy policy20 = BoxHelper.rememberMeasurePolicy(Alignments.topStart, AlignmentValues.center, composer6, 54);
                    int hashCode20 = Long.hashCode(composer6.compoundKeyHash);
                    CompositionScope scope20 = composer6.currentCompositionLocalScope();
                    ContentLambda content20 = ModifierHelper.materialize(composer6, ModifierBuilders.empty);
                    ConstructFn constructor20 = NodeSetters.constructor;
                    composer6.startReusableNode();
                    if (composer6.inserting) {
                        composer6.createNode(constructor20);
                    } else {
                        composer6.useNode();
                    }

                    ChangedFlagsKt.setNodeProperty(NodeSetters.setMeasurePolicy, composer6, policy20);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setDensity, composer6, scope20);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setCompositeKeyHash, composer6, Integer.valueOf(hashCode20));
                    ChangedFlagsKt.reconcile(composer6, NodeSetters.reconcileLayout);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setModifier, composer6, content20);
                    ComponentsKt.titleSection(((TestScreenState) state3.getValue()).currentTest.title, "", 0.0F, 0.0F, null, composer6, 48, 28);
                    ComponentsKt.instructionsList(true, ((TestScreenState) state3.getValue()).currentTest.instructions, 0.0F, null, composer6, 6, 12);
                    float horizontal20 = 10;
                    ContentLambda modifierPadded = ModifierBuilders.padding(ModifierBuilders.empty, horizontal20, 20, horizontal20, 0.0F, 8);
                    // Both checks run because of the bitwise |. A StateCallback over the state and
                    // view model becomes the scaffold's content callback.
                    boolean changed20 = composer6.changed(state3) | composer6.changedInstance(testViewModel);
                    Object rememberedValue38 = composer6.rememberedValue();
                    if (changed20 || rememberedValue38 == ComposerEmpty.EMPTY) {
                        rememberedValue38 = new StateCallback(4, state3, testViewModel);
                        composer6.updateRememberedValue(rememberedValue38);
                    }

                    DeviceTestComposables.DeviceTestScaffold(0, 510, null, null, null, null, (Function1) rememberedValue38, composer6, null, modifierPadded, null, false);
                    composer6.endGroup(true);
                } else {
                    composer6.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            case 21: // Render the device test with layout, icons, and vibration controls.
                VibrationTestViewModel vibrationViewModel = (VibrationTestViewModel) first;
                MutableState testState21 = (MutableState) second;
                Composer composer3 = (Composer) composer;
                int flags21 = ((Integer) changed).intValue();
                boolean mustRender21 = (flags21 & 3) != 2;
                int forced21 = flags21 & 1;
                ComposerContext composerContext2 = composer3.composerContext;
                if (composer3.shouldExecute(forced21, mustRender21)) {
                    // The outer node uses a row policy with start arrangement. A nested node
                    // inside it holds the text, and the vibration button follows as a sibling of
                    // that nested node.
                    LayoutBlock rowPolicy = RowPolicies.rowPolicy(AlignmentValues.startArrangement, false);
                    int hashCode21 = Long.hashCode(composer3.compoundKeyHash);
                    CompositionScope compositionScope21 = composer3.currentCompositionLocalScope();
                    ContentLambda content21 = ModifierHelper.materialize(composer3, ModifierFactory.empty);
                    ConstructFn constructor21 = NodeSetters.constructor;
                    composer3.startReusableNode();
                    if (composer3.inserting) {
                        composer3.createNode(constructor21);
                    } else {
                        composer3.useNode();
                    }

                    ChangedFlagsKt.setNodeProperty(NodeSetters.setMeasurePolicy, composer3, rowPolicy);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setDensity, composer3, compositionScope21);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setCompositeKeyHash, composer3, Integer.valueOf(hashCode21));
                    ChangedFlagsKt.reconcile(composer3, NodeSetters.reconcileLayout);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setModifier, composer3, content21);
                    WeakHashMap insetsCache = InsetsHolder.cache;
                    // The current view holder is looked up twice, once for the system insets and
                    // once for the cutout insets, and the two are combined into one padding
                    // modifier.
                    InsetsValue systemInsets = ViewHolderCache.current(composer3).systemInsets;
                    InsetsValue cutoutInsets = ViewHolderCache.current(composer3).cutoutInsets;
                    ContentLambda insetsModifier = ModifierBuilders.insetsPadding(ModifierBuilders.empty, new CombinedInsets(systemInsets, cutoutInsets));
                    // The nested node is materialized with the combined insets padding, so only
                    // its contents are inset.
                    MeasurePolicy columnPolicy21 = BoxHelper.rememberMeasurePolicy(Alignments.center, AlignmentValues.verticalAlignment, composer3, 54);
                    int innerHash21 = Long.hashCode(composer3.compoundKeyHash);
                    CompositionScope innerScope21 = composer3.currentCompositionLocalScope();
                    ContentLambda innerContent21 = ModifierHelper.materialize(composer3, insetsModifier);
                    composer3.startReusableNode();
                    if (composer3.inserting) {
                        composer3.createNode(constructor21);
                    } else {
                        composer3.useNode();
                    }

                    ChangedFlagsKt.setNodeProperty(NodeSetters.setMeasurePolicy, composer3, columnPolicy21);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setDensity, composer3, innerScope21);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setCompositeKeyHash, composer3, Integer.valueOf(innerHash21));
                    ChangedFlagsKt.reconcile(composer3, NodeSetters.reconcileLayout);
                    ChangedFlagsKt.setNodeProperty(NodeSetters.setModifier, composer3, innerContent21);
                    ComponentsKt.titleSection(((TestUiState) testState21.getValue()).currentTest.title, ((TestUiState) testState21.getValue()).currentTest.subtitle, 0.0F, 0.0F, null, composer3, 0, 28);
                    // The feature state is looked up in TabletModels.features by the current test
                    // key. If the key is absent, Map.get returns null and that null is passed on.
                    ComponentsKt.instructionsWithIcon(((TestUiState) testState21.getValue()).isTablet, (FeatureState) ((Map) TabletModels.features).get(((TestUiState) testState21.getValue()).currentTest.key),
                            ((TestUiState) testState21.getValue()).currentTest.instructionsText, null, 0.0F, composer3, 0, 24);
                    // This closes the nested node before the vibration button, so the button is a
                    // direct child of the outer row.
                    composer3.endGroup(true);
                    boolean startVibration = ((TestUiState) testState21.getValue()).startVibration;
                    // The change checks run in the order view model, then state, and both always
                    // run because of the bitwise |.
                    boolean changed21 = composer3.changedInstance(vibrationViewModel) | composer3.changed(testState21);
                    Object rememberedValue11 = composer3.rememberedValue();
                    if (changed21 || rememberedValue11 == ComposerEmpty.EMPTY) {
                        // The runnable captures both the view model and the state, and
                        // VibrationButton gets it as a Function0.
                        rememberedValue11 = new MultiTaskRunnable(20, vibrationViewModel, testState21);
                        composer3.updateRememberedValue(rememberedValue11);
                    }

                    VibrationButton.show(startVibration, (Function0) rememberedValue11, composer3, 0);
                    composer3.endGroup(true);
                } else {
                    composer3.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            case 22: // Invoke the single item entry composable with the captured item and callback.
                // The captured item and callback go straight to the entry composable; the incoming
                // changed argument is not read.
                DeviceTestItemComposables.DeviceTestItemEntry((DeviceTestItem) first, (Function1) second, (Composer) composer, ChangedFlagsKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 23: // Invoke ComposeHelpers.showResultScreen with the captured screen state and back handler.
                Composer composer4 = (Composer) composer;
                // The screen state and back handler are passed with flags from
                // updateChangedFlags(9) instead of the incoming changed argument.
                ComposeHelpers.showResultScreen(
                        ((ScreenState) first),
                        ((Function0) second),
                        composer4,
                        ChangedFlagsKt.updateChangedFlags(9));
                return Unit.INSTANCE;
            case 24: // Render the device test step content using the provided notification.
                Composer composer5 = (Composer) composer;
                DeviceTestViewModel viewModel = (DeviceTestViewModel) first;
                WorkflowTestNotification notification = (WorkflowTestNotification) second;
                // The captured view model and notification are passed to StepContent with flags
                // from updateChangedFlags(1).
                DeviceTestUtils.StepContent(viewModel, notification, composer5, ChangedFlagsKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default: // Render the captured render target with the provided composer.
                ContentRenderer contentRenderer = (ContentRenderer) first;
                RenderTarget renderTarget = (RenderTarget) second;
                // The renderer draws the captured target into the given composer, using flags from
                // updateChangedFlags(1).
                contentRenderer.render(renderTarget, (Composer) composer, ChangedFlagsKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
