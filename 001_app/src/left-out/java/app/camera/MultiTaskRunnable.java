/*
 * Runs one of many small, unrelated actions chosen by an integer tag, using two stored arguments
 * whose types depend on that tag. Callers build an instance with the general three-argument
 * constructor or with a typed constructor that fixes the tag, then call produce. produce casts
 * input and extra to the types its branch expects. It returns either a computed value or
 * EmptyResult.INSTANCE for actions that only have side effects. Branches cover stream-use-case
 * support, navigation, UI state updates, link handling, selection-handle geometry, task launches,
 * device tests, serialization descriptors and slot-table searches. Any throwable leaves produce
 * unwrapped.
 */
package app.camera;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.util.Log;
import android.view.textclassifier.TextClassification;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.test.internal.TestMainDispatcherFactory;

import app.camera.compat.CameraCharacteristicsWrapper;
import app.camera.impl.Option;
import app.camera.impl.StreamSpecItem;
import app.collections.EmptyListing;
import app.collections.EmptyMapping;
import app.collections.ListUtils;
import app.collections.MapFactory;
import app.collections.scatter.ObjectMap;
import app.core.ScreenMath;
import app.core.ScreenModelScope;
import app.device.vibration.VibrationController;
import app.device.vibration.VibrationState;
import app.devicetest10.DeviceTestState;
import app.devicetest10.DeviceTestViewModel;
import app.devicetest.actions.DeviceTestAction;
import app.device.AgentLogger;
import app.devicetest.model.TestPage;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;
import app.exceptions.NoBranchMatchedException;
import app.failures.Failures;
import app.functions.Producer;
import app.functions.Transform;
import app.lifecycle.ObserverEntry;
import navigation.stack.NavigationStack;
import app.navigation.model.NavigationState;
import storage.PageListContext;
import app.pages.PageListResult;
import app.pages.SlotPosition;
import app.platform.ActivityOptionsHelper;
import app.registry.Registry;
import app.registry.RegistryListener;
import app.results.EmptyResult;
import app.results.Outcomes;
import app.runtime.Checks;
import app.runtime.ValueHolder;
import app.serialization.descriptors.Descriptor;
import app.serialization.descriptors.Kind;
import app.serialization.internal.EnumTypeDescriptor;
import app.serialization.internal.EnumTypeSerializer;
import app.serialization.internal.GeneratedDescriptor;
import app.serialization.json.AlternativeNames;
import app.serialization.json.DecodingException;
import app.serialization.json.JsonSettings;
import app.serialization.json.Options;
import app.serialization.json.internal.Validator;
import app.state.Marker;
import app.state.MutableValue;
import app.state.ObservedState;
import app.state.Observer;
import app.state.ScreenState;
import app.state.Sink;
import app.state.StateHolder;
import app.state.slots.SlotReader;
import app.state.slots.SlotTable;
import app.state.slots.SlotTables;
import app.tasks.MainDispatcher;
import app.tasks.TaskLaunchers;
import app.tasks.TaskScope;
import app.tasks.suspend.SuspendBlock;
import app.tasks.test.MissingDispatcher;
import app.tasks.test.TestDispatcherHolder;
import app.ui.animation.FloatAnimator;
import app.ui.base.CallbackHolder;
import app.ui.binding.CompositeSource;
import app.ui.binding.ControllerBinding;
import app.ui.collections.ListOfItems;
import app.ui.common.ControllerHost;
import app.ui.common.ControllerState;
import app.ui.common.ControllerWrapper;
import app.ui.content.ContentHolder;
import app.ui.content.SourceFactory;
import app.ui.counter.Counter;
import app.ui.density.Density;
import app.coroutines.SuspendDispatch;
import app.ui.geometry.SizeValue;
import app.ui.input.FlowValue;
import app.ui.links.LinkListener;
import app.ui.pager.PageAction;
import app.ui.platform.UriOpener;
import app.ui.position.PixelPosition;
import app.ui.scope.ControllerScope;
import app.ui.selection.SelectionWhenMappings;
import app.ui.selection.TextSelection;
import app.ui.sheet.ScreenModelHolder;
import app.ui.sheet.SheetAction;
import app.ui.sheet.SheetHolder;
import app.ui.sheet.SheetValue;
import app.ui.text.ItemLinked;
import app.ui.text.ItemPlain;
import app.ui.text.LayoutResult;
import app.ui.text.LinkRange;
import app.ui.text.ParagraphGroup;
import app.ui.text.SizeUtils;
import app.ui.text.StringHolder;
import app.ui.text.TextLink;
import app.ui.textfield.PendingValue;
import app.ui.textfield.ResultHolder;
import app.ui.textfield.SelectionState;
import app.ui.textfield.TextLayout;
import app.ui.textfield.TextLayoutHolder;
import app.ui.unit.PackedOffset;
import app.ui.unit.PackedSizeUtils;

public final class MultiTaskRunnable implements Producer {
    /**
     * Selects the branch in produce: values 0 to 27 have their own case, and any other value runs
     * the animator update in the default branch.
     */
    public final int taskId;
    /**
     * First argument, whose expected type is fixed by taskId; a mismatch surfaces as a
     * ClassCastException when produce casts it.
     */
    public final Object input;
    public final Object extra;

    /**
     * General constructor; the caller must pair i with arguments of the types that branch casts
     * to, because nothing is checked here.
     */
    public MultiTaskRunnable(int i, Object obj, Object obj2) {
        this.taskId = i;
        this.input = obj;
        this.extra = obj2;
    }

    /**
     * Fixes tag 6, so produce dispatches the link held in linkRange and falls back to uriOpener.
     */
    public MultiTaskRunnable(ResultHolder resultHolder, LinkRange linkRange, UriOpener uriOpener) {
        this.taskId = 6;
        this.input = linkRange;
        this.extra = uriOpener;
    }

    /**
     * Fixes tag 12; the block is cast to SuspendBlock at construction, so a Transform of another
     * type fails here rather than later in produce.
     */
    public MultiTaskRunnable(TaskScope scope, Transform block) {
        this.taskId = 12;
        this.input = scope;
        this.extra = (SuspendBlock) block;
    }

    /**
     * Fixes tag 21, keeping the holder and the list that produce later passes to createDispatcher.
     */
    public MultiTaskRunnable(TestDispatcherHolder holder, ArrayList list, TestMainDispatcherFactory factory) {
        this.taskId = 21;
        this.input = holder;
        this.extra = list;
    }

    /**
     * Rethrows its argument as is. The unchecked generic cast lets a checked exception pass
     * without being declared or wrapped, and the RuntimeException return type only lets callers
     * write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException kmt_threadsafe_Non_Task_UI_theadsafe_access(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Every branch runs inside one try, so every throwable goes through the rethrow helper. unit
     * is the value returned by branches that only have side effects.
     */
    @Override
    public final Object produce() {
        try {
            MultiTaskRunnable multitaskrunnable = this;
            Object unit = EmptyResult.INSTANCE;

            switch (multitaskrunnable.taskId) {
                case 0: {
                    // Returns a Boolean. It is true only on API 33 or later, when the camera
                    // reports a non-empty array of available stream use cases and every spec
                    // item's config value is in it. An empty item list then yields true. A null or
                    // empty array, or a lower API level, yields false.
                    CameraInfoImpl cameraInfoImpl = (CameraInfoImpl) multitaskrunnable.input;
                    List listStreamSpecItem = (List) multitaskrunnable.extra;
                    CameraCharacteristicsWrapper t_cs = cameraInfoImpl.characteristics;
                    // reading the key makes sure StreamUseCases is initialized
                    Option streamUseCaseKey = StreamUseCases.streamUseCaseKey;
                    Checks.checkNotNullParameter(t_cs, "characteristicsCompat");
                    boolean t_is_support_streamusecase;
                    if (Build.VERSION.SDK_INT >= 33) {
                        long[] pcompt_scaler_available_stream_use_cases_data = (long[]) t_cs.get(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES);
                        if (pcompt_scaler_available_stream_use_cases_data != null && pcompt_scaler_available_stream_use_cases_data.length != 0) {
                            // The reported longs go into a set, so each membership check in the
                            // loop below is a hash lookup.
                            HashSet hashset_streamusecase_flag_and_num = new HashSet();
                            for (long long_streamuse_flag : pcompt_scaler_available_stream_use_cases_data) {
                                hashset_streamusecase_flag_and_num.add(long_streamuse_flag);
                            }
                            Iterator iterator = listStreamSpecItem.iterator();
                            // The loop stops at the first item whose value is missing from the set
                            // and falls through to false; running out of items returns true.
                            do {
                                if (!iterator.hasNext()) {
                                    t_is_support_streamusecase = true;
                                    return t_is_support_streamusecase;
                                }
                            } while (hashset_streamusecase_flag_and_num.contains(((StreamSpecItem) iterator.next()).config.value));
                        }
                    }
                    t_is_support_streamusecase = false;
                    return t_is_support_streamusecase;
                }
                case 1: {
                    Transform function1 = (Transform) multitaskrunnable.input;
                    NavigationStack navigationStack = (NavigationStack) multitaskrunnable.extra;
                    // The predicate sees the stack's current visible state. Only when it answers
                    // true and this stack's pop reports nothing popped is the parent asked to pop;
                    // a missing parent leaves everything unchanged.
                    if ((Boolean) function1.apply((NavigationState) navigationStack.visibleItems.getValue()) && !navigationStack.pop()) {
                        NavigationStack navigationStack2 = navigationStack.parent;
                        if (navigationStack2 != null) {
                            navigationStack2.pop();
                        }
                    }
                    return unit;
                }
                case 2: {
                    StateHolder scontrollerstate_syHolder = (StateHolder) multitaskrunnable.input;
                    final ControllerHost controllerHost = (ControllerHost) multitaskrunnable.extra;
                    // The state is read once, so the wrapper and its binding share the same state
                    // object, and the binding uses the store's scope as it is at this moment.
                    final ControllerState mutablestateholder_value = (ControllerState) scontrollerstate_syHolder.getValue();
                    ControllerBinding binding = new ControllerBinding((ControllerScope) controllerHost.store.flow.getValue(), mutablestateholder_value);
                    return new ControllerWrapper(controllerHost, mutablestateholder_value, binding);
                }
                case 3: {
                    SourceFactory factory_composed = (SourceFactory) multitaskrunnable.input;
                    ContentHolder InterfaceImpl_for_Cam_img_reader = (ContentHolder) multitaskrunnable.extra;
                    // The composite source starts with the shared empty map.
                    Map map = EmptyMapping.INSTANCE;
                    return new CompositeSource(factory_composed, map, InterfaceImpl_for_Cam_img_reader);
                }
                case 4: {
                    FlowValue snapshotstatelistmutableset = (FlowValue) multitaskrunnable.input;
                    MutableValue mutatestateformsf = (MutableValue) multitaskrunnable.extra;
                    // The stored value is replaced only when the packed size or the adjust-render
                    // flag differs, so an equal incoming value never overwrites the current one.
                    if (!SizeUtils.isSamePacked(snapshotstatelistmutableset.kt_size, ((FlowValue) mutatestateformsf.getValue()).kt_size) || !Checks.areEqual(snapshotstatelistmutableset.kt_need_adjust_render_fos, ((FlowValue) mutatestateformsf.getValue()).kt_need_adjust_render_fos)) {
                        mutatestateformsf.setValue(snapshotstatelistmutableset);
                    }
                    return unit;
                }
                case 5: {
                    ResultHolder snapshotrolerstareractline = (ResultHolder) multitaskrunnable.input;
                    StringHolder _snapshotstatelistelectorcurall = (StringHolder) multitaskrunnable.extra;
                    // A null holder skips all work and returns the fallback string from extra
                    // unchanged.
                    if (snapshotrolerstareractline != null) {
                        ListOfItems elementsQueue = snapshotrolerstareractline.pending;
                        StringHolder output;
                        // With no pending transforms the current value is kept. Otherwise each
                        // transform is applied in queue order to one PendingValue that starts from
                        // the current value, so later transforms see earlier edits.
                        if (elementsQueue.isEmpty()) {
                            output = snapshotrolerstareractline.value;
                        } else {
                            PendingValue rootValue = new PendingValue(snapshotrolerstareractline.value);
                            int size = elementsQueue.size();
                            for (int i = 0; i < size; i++) {
                                ((Transform) elementsQueue.get(i)).apply(rootValue);
                            }
                            output = rootValue.value;
                        }
                        // The computed value is written back to the holder even when null, but a
                        // null result makes the branch return the fallback from extra instead.
                        snapshotrolerstareractline.value = output;
                        if (output != null) {
                            _snapshotstatelistelectorcurall = output;
                        }
                    }
                    return _snapshotstatelistelectorcurall;
                }
                case 6: {
                    LinkRange parcelablevererable = (LinkRange) multitaskrunnable.input;
                    UriOpener uriOpener = (UriOpener) multitaskrunnable.extra;
                    TextLink link = (TextLink) parcelablevererable.item;
                    // An ItemLinked prefers its own listener and only otherwise opens its value
                    // through the opener. An ItemPlain is handled only when it has a listener, and
                    // any other link type is ignored.
                    if (link instanceof ItemLinked) {
                        LinkListener listener = ((ItemLinked) link).callback;
                        if (listener != null) {
                            listener.handle(link);
                        } else {
                            try {
                                // An IllegalArgumentException from the opener is caught and
                                // dropped, so a value it rejects ends the branch quietly with
                                // unit.
                                uriOpener.open(((ItemLinked) link).value);
                            } catch (IllegalArgumentException unused) {
                            }
                        }
                    } else if (link instanceof ItemPlain) {
                        LinkListener listener = ((ItemPlain) link).callback;
                        if (listener != null) {
                            listener.handle(link);
                        }
                    }
                    return unit;
                }
                case 7: {
                    String rowstringsn = (String) multitaskrunnable.input;
                    MutableValue formstatesnodistry = (MutableValue) multitaskrunnable.extra;
                    // The length is checked before appending, so the value can grow past 15. For
                    // example, a 14-character value plus a 3-character input becomes 17
                    // characters, after which further runs append nothing.
                    if (((String) formstatesnodistry.getValue()).length() < 15) {
                        formstatesnodistry.setValue(((String) formstatesnodistry.getValue()) + rowstringsn);
                    }
                    return unit;
                }
                case 8: {
                    ValueHolder ref = (ValueHolder) multitaskrunnable.input;
                    // The supplier in extra runs each time this branch runs, and its result
                    // overwrites whatever the holder held.
                    ref.value = ((Producer) multitaskrunnable.extra).produce();
                    return unit;
                }
                case 9: {
                    Density density = (Density) multitaskrunnable.input;
                    Producer function0_return_size_v11 = (Producer) multitaskrunnable.extra;
                    // The size supplier is called on every run; the converted size is packed into
                    // a long and returned wrapped as a PackedOffset.
                    long packed = ScreenMath.toPacked(density.convert((SizeValue) function0_return_size_v11.produce()));
                    return new PackedOffset(packed);
                }
                case 10: {
                    Registry registry = (Registry) multitaskrunnable.input;
                    RegistryListener listener = (RegistryListener) multitaskrunnable.extra;
                    registry.listeners.remove(listener);
                    return unit;
                }
                case 11: {
                    Context screen_cap_context = (Context) multitaskrunnable.input;
                    TextClassification constantState = (TextClassification) multitaskrunnable.extra;
                    String constantState_text = constantState.getText();
                    // The text's hash code serves as the request code, with 0 when the
                    // classification has no text, so classifications with equal text share one
                    // request code.
                    int reuqest_code_for_intent = constantState_text != null ? constantState_text.hashCode() : 0;
                    final PendingIntent pendingIntent = PendingIntent.getActivity(screen_cap_context, reuqest_code_for_intent, constantState.getIntent(), 201326592);

                    // On API 34 and later the intent is sent with a basic options bundle prepared
                    // by ActivityOptionsHelper, and a CanceledException is only logged.
                    if (Build.VERSION.SDK_INT >= 34) {
                        try {
                            pendingIntent.send(ActivityOptionsHelper.prepare(ActivityOptions.makeBasic()).toBundle());
                        } catch (PendingIntent.CanceledException textclassification_send_intent_exception) {
                            Log.e("TextClassification", "error sending pendingIntent: " + pendingIntent + " error: " + textclassification_send_intent_exception);
                        }
                    } else {
                        // Below API 34 the intent is sent without options, and a CanceledException
                        // is not caught here; it leaves produce through the outer rethrow.
                        pendingIntent.send();
                    }
                    return unit;
                }
                case 12: {
                    TaskScope modifier_scope_holder = (TaskScope) multitaskrunnable.input;
                    SuspendBlock continuationImpl_suspendlambda = (SuspendBlock) multitaskrunnable.extra;
                    // The block is wrapped in a SuspendDispatch before being handed to the scope;
                    // this branch returns unit, not anything the launched work produces.
                    TaskLaunchers.launch(modifier_scope_holder, null, new SuspendDispatch((Transform) continuationImpl_suspendlambda, null), 1);
                    return unit;
                }
                case 13: {
                    // Computes where the dragged selection handle should be drawn, as a packed
                    // pair of floats: x, then the middle y of the line. The NaN pair is kept when
                    // there is no drag position, the text is empty, no handle is being dragged, a
                    // layout or its text is missing, or the drag is too far from the line.
                    TextSelection txsTextSelection = (TextSelection) multitaskrunnable.input;
                    long final_packed_size_val = ((PackedSizeUtils) ((MutableValue) multitaskrunnable.extra).getValue()).packed;
                    PixelPosition dragPosition = txsTextSelection.dragPosition();
                    // packed pair of NaN coordinates
                    long result = 9205357640488583168L;
                    if (dragPosition != null) {
                        long content_pixel_offset = dragPosition.packed;
                        StringHolder mtext_and_fos = txsTextSelection.transformedText();
                        if (mtext_and_fos != null && mtext_and_fos.text.length() != 0) {
                            SelectionState selectionState = (SelectionState) txsTextSelection.draggingHandle.getValue();
                            int handleIndex;
                            // A missing dragging handle maps to -1 and keeps the NaN result.
                            // Otherwise HANDLE_MAP turns the state's ordinal into 1, 2 or 3, and
                            // any other mapped value throws NoBranchMatchedException.
                            if (selectionState == null) {
                                handleIndex = -1;
                            } else {
                                handleIndex = SelectionWhenMappings.HANDLE_MAP[selectionState.ordinal()];
                            }
                            if (handleIndex != -1) {
                                long rawOffset;
                                // For 1 and 2 the offset comes from the upper 32 bits of the
                                // packed selection, and for 3 from the lower 32 bits; the int cast
                                // then keeps the low 32 bits of that.
                                if (handleIndex != 1 && handleIndex != 2) {
                                    if (handleIndex != 3) {
                                        throw new NoBranchMatchedException(0);
                                    }
                                    long selection = txsTextSelection.fieldValue().selection;
                                    int defaultFlags = SizeUtils.DEFAULT_FLAGS;
                                    rawOffset = selection & 0xffffffffL;
                                } else {
                                    long selection = txsTextSelection.fieldValue().selection;
                                    int defaultFlags = SizeUtils.DEFAULT_FLAGS;
                                    rawOffset = selection >> 32;
                                }
                                int offset = (int) rawOffset;
                                TextLayoutHolder textlayoutholder_full_text_layout_info = txsTextSelection.layoutHolder;
                                if (textlayoutholder_full_text_layout_info != null) {
                                    TextLayout textLayout = textlayoutholder_full_text_layout_info.layoutResult();
                                    if (textLayout != null) {
                                        TextLayoutHolder layoutHolder2 = txsTextSelection.layoutHolder;
                                        if (layoutHolder2 != null) {
                                            StringHolder txsStringHolder = layoutHolder2.textDelegate.text;
                                            if (txsStringHolder != null) {
                                                txsTextSelection.offsetMapping.mapOffset(offset);
                                                // The offset is clamped to the text bounds, so
                                                // lineForOffset always gets an index in range; for
                                                // example, 12 in a 10-character text becomes 10.
                                                int final_range_offset = ScreenMath.clamp(offset, 0, txsStringHolder.text.length());
                                                // The drag position is converted to inner layout
                                                // coordinates, and only its x, stored as float bits
                                                // in the upper 32 bits, is used.
                                                float f = Float.intBitsToFloat((int) (textLayout.toInnerPosition(content_pixel_offset) >> 32));
                                                LayoutResult posHolder = textLayout.result;
                                                ParagraphGroup posLayout = posHolder.paragraphs;
                                                int line_mid_idx = posLayout.lineForOffset(final_range_offset);
                                                float left = posHolder.lineLeft(line_mid_idx);
                                                float right = posHolder.lineRight(line_mid_idx);
                                                // The x is held inside the line's horizontal extent;
                                                // min and max keep this correct even when lineLeft
                                                // is greater than lineRight.
                                                float temp_default_beyond_tx_len = ScreenMath.coerceIn(f, Math.min(left, right), Math.max(left, right));
                                                // With a zero packed size the clamped x is always
                                                // accepted. Otherwise it is accepted only when the
                                                // drag lies within half the integer width taken from
                                                // the upper 32 bits. Example: width 40, line from 10
                                                // to 100, drag at x 115 gives clamped 100 and
                                                // distance 15, not above 20, so the handle goes to
                                                // 100. A drag at 130, with distance 30, keeps NaN.
                                                if (PackedSizeUtils.isEqual(final_packed_size_val, 0L)
                                                        || !(Math.abs(f - temp_default_beyond_tx_len) > (int) (final_packed_size_val >> 32) / 2)) {
                                                    float second_line = posLayout.lineTop(line_mid_idx);
                                                    // The y is the vertical middle of the line; for
                                                    // example, top 20 and bottom 50 give 35. Both floats
                                                    // are then packed as raw bits, x high and y low.
                                                    float third_line = (posLayout.lineBottom(line_mid_idx) - second_line) / 2 + second_line;
                                                    result = (long) Float.floatToRawIntBits(temp_default_beyond_tx_len) << 32
                                                            | Float.floatToRawIntBits(third_line) & 0xffffffffL;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return new PixelPosition(result);
                }
                case 14: {
                    SheetHolder moderalbottomsheet = (SheetHolder) multitaskrunnable.input;
                    TaskScope modifier_nodes_coroutine_scope = (TaskScope) multitaskrunnable.extra;
                    // The sheet's confirm callback decides whether moving to PartiallyExpanded is
                    // allowed, and only then is the sheet action launched; the branch returns TRUE
                    // either way.
                    if ((Boolean) moderalbottomsheet.state.confirmChange.apply(SheetValue.PartiallyExpanded)) {
                        TaskLaunchers.launch(modifier_nodes_coroutine_scope, null, new SheetAction(moderalbottomsheet, null, 7), 3);
                    }
                    return Boolean.TRUE;
                }
                case 15:
                    return ((ValueHolder) multitaskrunnable.input).lookup((String) multitaskrunnable.extra);
                case 16: {
                    TaskScope scopemoderalbottomsheetscopescope = (TaskScope) multitaskrunnable.input;
                    ScreenModelHolder pagermodal_btDstEvent = (ScreenModelHolder) multitaskrunnable.extra;
                    // Reports TRUE whatever the launched page action later does.
                    TaskLaunchers.launch(scopemoderalbottomsheetscopescope, null, new PageAction(pagermodal_btDstEvent, null, 0), 3);
                    return Boolean.TRUE;
                }
                case 17: {
                    CallbackHolder parcelableverifierandlistery = (CallbackHolder) multitaskrunnable.input;
                    // Replaces any earlier action on the holder; the producer is stored, not run.
                    parcelableverifierandlistery.action = (Producer) multitaskrunnable.extra;
                    return unit;
                }
                case 18: {
                    PreCaptureCallback recorder_acq_detect_period_counter = (PreCaptureCallback) multitaskrunnable.input;
                    Sink statelistsinkyer = (Sink) multitaskrunnable.extra;
                    // The sink is completed only when the callback's counter reads exactly 0; any
                    // other count leaves it open for a later run.
                    if (((Counter) recorder_acq_detect_period_counter.extra).get() == 0) {
                        statelistsinkyer.complete();
                    }
                    return unit;
                }
                case 19: {
                    ObjectMap mutablepool_callbacks = (ObjectMap) multitaskrunnable.input;
                    Observer eventobserver = (Observer) multitaskrunnable.extra;
                    Object[] objects = mutablepool_callbacks.elements;
                    long[] jArr = mutablepool_callbacks.metadata;
                    // theArrayLength is the metadata length minus 2, so the final metadata word is
                    // never read, and with fewer than 2 words nothing is visited.
                    int theArrayLength = jArr.length - 2;
                    if (theArrayLength >= 0) {
                        int ptr = 0;
                        // each metadata word covers 8 slots; a byte below 0x80 marks a filled slot
                        while (true) {
                            long long_m80808080 = jArr[ptr];
                            // The constant equals 0x8080808080808080L as a signed long. A word is
                            // scanned only when the mask test does not set the high bit of all
                            // eight bytes; otherwise all its slots are skipped at once.
                            if ((~long_m80808080 << 7 & long_m80808080 & 0x8080808080808080L) != -9187201950435737472L) {
                                // For every word before the last one scanned this gives 8. When
                                // ptr equals theArrayLength, ~0 >>> 31 is 1, giving 7. Example: 3
                                // metadata words give theArrayLength 1, so word 0 covers slots 0
                                // to 7 and word 1 covers slots 8 to 14.
                                int i3 = 8 - (~(ptr - theArrayLength) >>> 31);
                                for (int ptr2 = 0; ptr2 < i3; ptr2++) {
                                    if ((0xffL & long_m80808080) < 128L) {
                                        // The lowest byte describes the current slot, and the
                                        // shift by 8 moves the next slot's byte into place; the
                                        // slot index is the word index times 8 plus the byte
                                        // position.
                                        eventobserver.observe(objects[(ptr << 3) + ptr2]);
                                    }
                                    long_m80808080 >>= 8;
                                }
                                // A partial word can only be the last one, so the scan ends here
                                // without checking ptr again.
                                if (i3 != 8) {
                                    return unit;
                                }
                            }
                            if (ptr == theArrayLength) {
                                return unit;
                            }
                            ptr++;
                        }
                    }
                    return unit;
                }
                case 20: {
                    VibrationController multitasdevsettestviewmodel = (VibrationController) multitaskrunnable.input;
                    // A false isTablet flag stops vibration and a true one starts it, so each run
                    // brings the controller in line with the current state.
                    if (!((VibrationState) ((ObservedState) multitaskrunnable.extra).getValue()).isTablet) {
                        multitasdevsettestviewmodel.stopVibration();
                    } else {
                        multitasdevsettestviewmodel.startVibration();
                    }
                    return unit;
                }
                case 21: {
                    TestDispatcherHolder testdispatcherholder = (TestDispatcherHolder) multitaskrunnable.input;
                    ArrayList rowdevelop = (ArrayList) multitaskrunnable.extra;
                    MainDispatcher dispatcher;
                    try {
                        // Any failure while creating the dispatcher is rethrown as
                        // IllegalStateException with the original as its cause.
                        dispatcher = testdispatcherholder.createDispatcher(rowdevelop);
                    } catch (Throwable th) {
                        throw new IllegalStateException(
                                "Dispatchers.Main was accessed when the platform dispatcher was absent and the test dispatcher was unset." +
                                        " Please make sure that Dispatchers.setMain() is called before accessing Dispatchers.Main and" +
                                        " that Dispatchers.Main is not accessed after Dispatchers.resetMain().", th);
                    }
                    // A dispatcher with a real delegate is returned. One whose delegate is
                    // MissingDispatcher always ends in IllegalStateException.
                    if (!(dispatcher.delegate() instanceof MissingDispatcher)) {
                        return dispatcher;
                    }
                    Object outcome = unit;
                    try {
                        // The probe dispatch is attempted only to capture an exception. If it
                        // throws, that throwable becomes the cause below; if it succeeds, the
                        // outcome stays unit and the exception is still thrown.
                        dispatcher.dispatch(dispatcher, new DispatchProbe(0));
                    } catch (Throwable th2) {
                        outcome = Failures.create(th2);
                    }
                    Throwable threadsafe_non_task_throwfn_exntptr_m2 = Outcomes.exceptionOrNull(outcome);
                    throw new IllegalStateException("Dispatchers.Main was accessed when the platform dispatcher was absent and the test dispatcher was unset. Please make sure that Dispatchers.setMain() is called before accessing Dispatchers.Main and that Dispatchers.Main is not accessed after Dispatchers.resetMain().", threadsafe_non_task_throwfn_exntptr_m2);
                }
                case 22: {
                    ((Transform) multitaskrunnable.input).apply((TestPage) multitaskrunnable.extra);
                    return unit;
                }
                case 23: {
                    DeviceTestViewModel deviceTestViewModel2 = (DeviceTestViewModel) multitaskrunnable.input;
                    // The test type comes from the state passed as extra, while the logged type is
                    // read separately from the view model's own state holder.
                    final TestType multitssourcestatearfollowstates = ((DeviceTestState) ((ObservedState) multitaskrunnable.extra).getValue()).currentTest.test;
                    final String CsctrlnodetailtestidS = deviceTestViewModel2.testId;
                    Checks.checkNotNullParameter(multitssourcestatearfollowstates, "deviceTest");

                    // Only the hardware-buttons test has a TESTING result saved before the run,
                    // but every test type is logged as TESTING.
                    if (multitssourcestatearfollowstates == TestType.HARDWARE_BUTTONS) {
                        deviceTestViewModel2.utilRepository.saveResult(CsctrlnodetailtestidS, multitssourcestatearfollowstates, TestResult.TESTING);
                    }

                    //log output for start test
                    AgentLogger agentLogger = deviceTestViewModel2.agentLogger;
                    TestType testType = ((DeviceTestState) deviceTestViewModel2.lordeTor.state.getValue()).currentTest.test;
                    final TestResult result_need_output_testing = TestResult.TESTING;
                    // getClass throws NullPointerException when the logger field is null, so the
                    // static log call below runs only when that field is set.
                    agentLogger.getClass();
                    AgentLogger.logTestResult(CsctrlnodetailtestidS, testType, result_need_output_testing);

                    // The test action runs in the view model's screen-model scope with the test
                    // type read from extra.
                    TaskLaunchers.launch(
                            ScreenModelScope.of(deviceTestViewModel2),
                            null,
                            new DeviceTestAction(deviceTestViewModel2, multitssourcestatearfollowstates, null, 1),
                            3);
                    return unit;
                }
                case 24: {
                    EnumTypeSerializer enumserializer = (EnumTypeSerializer) multitaskrunnable.input;
                    String builtinArraySerializer = (String) multitaskrunnable.extra;
                    Enum[] values;
                    // The descriptor is sized to the number of enum constants and gets one element
                    // per constant. Each element is named by Enum.name(), follows the order of the
                    // serializer's values array and is added with false.
                    GeneratedDescriptor descriptor = new EnumTypeDescriptor(builtinArraySerializer, (values = enumserializer.values).length);
                    for (Enum value : values) {
                        descriptor.addElement(value.name(), false);
                    }
                    return descriptor;
                }
                case 25: {
                    ScreenState screenState_queue_and_childsksty = ((PageListContext) multitaskrunnable.input).source;
                    Object constantState_node_need_clear_foregroundColor = multitaskrunnable.extra;
                    final SlotTable slotTable_array_and_int_and_obj_fos = screenState_queue_and_childsksty.slotTable;
                    // The first reader is closed in finally even when the search throws; the path
                    // walk below opens a second reader.
                    SlotReader slotReader = slotTable_array_and_int_and_obj_fos.openReader();
                    SlotPosition found = null;
                    int pos_slot_index = 0;
                    try {
                        int next_index;
                        // find the first group whose node or one of whose slots is the target, directly or through a Marker
                        zero_loop:
                        for (; pos_slot_index < slotTable_array_and_int_and_obj_fos.groupsSize; pos_slot_index = next_index) {
                            inner_loop:
                            {
                                // A node group matches when its node is the target by identity, or
                                // is a Marker whose value is the target. A non-matching node still
                                // has its slots searched, and a matched node yields a position
                                // with a null slot.
                                if (slotReader.isNode(pos_slot_index)) {
                                    Object node = slotReader.node(pos_slot_index);
                                    if (node != constantState_node_need_clear_foregroundColor) {
                                        Marker marker = node instanceof Marker ? (Marker) node : null;
                                        if ((marker != null ? marker.value() : null) != constantState_node_need_clear_foregroundColor) {
                                            break inner_loop;
                                        }
                                    }
                                    found = new SlotPosition(pos_slot_index, null);
                                    break zero_loop;
                                }
                            }
                            int[] groups = slotReader.groups;
                            int anchor = SlotTables.slotAnchor(groups, pos_slot_index);
                            next_index = pos_slot_index + 1;
                            // The slot count is the value at index next*5+4 of groups, or
                            // slotsSize for the last group, minus this group's anchor; for
                            // example, 9 and 6 give slots 0 to 2.
                            int slotCount = (next_index < slotReader.groupCount ? groups[next_index * 5 + 4] : slotReader.slotsSize) - anchor;
                            int j = 0;
                            while (j < slotCount) {
                                // Slots use the same identity-or-Marker test; the first match
                                // records the group and slot index and ends both loops.
                                Object slot = slotReader.slot(pos_slot_index, j);
                                if (slot != constantState_node_need_clear_foregroundColor) {
                                    Marker marker = slot instanceof Marker ? (Marker) slot : null;
                                    if ((marker != null ? marker.value() : null) != constantState_node_need_clear_foregroundColor) {
                                        j++;
                                        continue;
                                    }
                                }
                                found = new SlotPosition(pos_slot_index, j);
                                break zero_loop;
                            }
                        }
                    } finally {
                        slotReader.close();
                    }
                    List internal_mutable_time_line;
                    if (found != null) {
                        int group = found.group;
                        Integer slot = found.slot;
                        SlotReader slotReader3 = slotTable_array_and_int_and_obj_fos.openReader();
                        ArrayList path;
                        try {
                            // The path is built from the found group and optional slot, then
                            // followed by the screen state's trailing items. With no match the
                            // result holds the empty list with the same identity.
                            path = SharedUtils.collectPath(slotReader3, group, slot);
                        } finally {
                            slotReader3.close();
                        }
                        internal_mutable_time_line = ListUtils.plus(path, screenState_queue_and_childsksty.trailingItems());
                    } else {
                        internal_mutable_time_line = EmptyListing.INSTANCE;
                    }
                    return new PageListResult(internal_mutable_time_line, screenState_queue_and_childsksty.identity);
                }
                case 26: {
                    Descriptor memory_desc = (Descriptor) multitaskrunnable.input;
                    Options constantState_options_data = (Options) multitaskrunnable.extra;

                    // Maps each alternative name to the index of the element that declares it,
                    // keeping insertion order.
                    Map linkedHashMap = new LinkedHashMap();
                    JsonSettings settings = constantState_options_data.configuration;
                    Validator.validate(memory_desc, constantState_options_data);
                    int d = memory_desc.elementsCount();
                    for (int i5 = 0; i5 < d; i5++) {
                        Iterable real_content_list = memory_desc.elementAnnotations(i5);
                        ArrayList arrayList_temp_child = new ArrayList();
                        for (Object node_wrapper_inside : real_content_list) {
                            if (node_wrapper_inside instanceof AlternativeNames) {
                                arrayList_temp_child.add(node_wrapper_inside);
                            }
                        }
                        // Names are taken only when an element carries exactly one
                        // AlternativeNames annotation; none or several are skipped without error.
                        AlternativeNames last_BlobHook_lastindex = (AlternativeNames) (arrayList_temp_child.size() == 1 ? arrayList_temp_child.get(0) : null);
                        if (last_BlobHook_lastindex != null) {
                            String[] names_type_time_stamp = last_BlobHook_lastindex.names();
                            if (names_type_time_stamp != null) {
                                for (String aliasname : names_type_time_stamp) {
                                    String kindName;
                                    if (Checks.areEqual(memory_desc.kind(), Kind.ENUM)) {
                                        kindName = "enum value";
                                    } else {
                                        kindName = "property";
                                    }
                                    // Any name seen before, on another element or earlier in the
                                    // same array, throws DecodingException naming both elements.
                                    // For example, 'id' on element 0 and again on element 2
                                    // reports elements 2 and 0. The label reads enum value for
                                    // enum descriptors and property otherwise.
                                    if (linkedHashMap.containsKey(aliasname)) {
                                        String message = "The suggested name '" + aliasname + "' for " + kindName + " " + memory_desc.elementName(i5)
                                                + " is already one of the names for " + kindName + " "
                                                + memory_desc.elementName(((Number) MapFactory.getValue(aliasname, linkedHashMap)).intValue()) + " in " + memory_desc;
                                        Checks.checkNotNullParameter(message, "shortMessage");
                                        throw new DecodingException(0, Validator.formatMessage(-1, message, null, null, null), message);
                                    }
                                    linkedHashMap.put(aliasname, i5);
                                }
                            }
                        }
                    }
                    // With no names at all, the shared empty map is returned instead of the empty
                    // LinkedHashMap.
                    return !linkedHashMap.isEmpty() ? linkedHashMap : EmptyMapping.INSTANCE;
                }
                case 27:
                    ((androidx.lifecycle.w_2) multitaskrunnable.input).f((ObserverEntry) multitaskrunnable.extra);
                    return unit;
                // Every tag without its own case, including negative ones, lands here and expects
                // a FloatAnimator and a Float.
                default: {
                    FloatAnimator animatablefloatui = (FloatAnimator) multitaskrunnable.input;
                    animatablefloatui.update((Float) multitaskrunnable.extra);
                    return unit;
                }
            }
        } catch (Throwable throwable) {
            // The helper never returns; throw only satisfies the compiler, and the original
            // throwable reaches the caller unwrapped.
            throw kmt_threadsafe_Non_Task_UI_theadsafe_access(throwable);
        }
    }
}
