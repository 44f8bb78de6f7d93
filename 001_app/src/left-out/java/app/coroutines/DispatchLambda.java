/*
 * Implements a single Function1 whose invoke runs one of many callbacks. The callback is chosen by
 * caseIndex and reads three captured objects whose meaning depends on that case. The cases cover
 * scroll-animation steps, screen slide transitions, text field value syncing, highlight and text
 * drawing, span replacement, edit commands, hardware keys, undo and redo, dialing a number,
 * context menus, selection drags, lifecycle observation, drag setup, accessibility actions,
 * anchored placement, keyed registration and an activity result. Each branch casts its captures
 * and argument without checks, so the creator must pair caseIndex with captures in the order that
 * branch reads them. Any throwable escaping a branch is rethrown unchanged.
 */
package app.coroutines;

import android.app.RemoteAction;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.textclassifier.TextClassification;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CancellationException;

import A.ActionLambda;
import A.SelectionAdjustment;
import A.SelectionGestureHandler;
import A.StackNode;
import A1.Brush;
import A1.Canvas;
import A1.Color;
import A1.Paint;
import A1.Shadow;
import A3.StackEvent;
import A4.NoWhenBranchException;
import B3.ClickLambda;
import B3.Navigator;
import C1.DrawScope;
import C1.DrawStyle;
import C1.Fill;
import D5.Lazy;
import D5.Pair;
import D5.Unit;
import E3.SlideAxis;
import E3.WhenMappings;
import I3.DeleteCommandLambda;
import J2.OffsetMapping;
import L0.KeyCommand;
import L0.KeyboardActionRunner;
import L0.LegacyTextFieldState;
import L0.TextContextMenuItem;
import L0.TextFieldKeyInput;
import L0.TextLayoutResultProxy;
import L0.UndoManager;
import N0.MenuItemsBuilder;
import N1.PointerInputChange;
import O0.ClassificationMenuItem;
import O0.ContextMenuComponent;
import O0.ContextMenuData;
import O0.ContextMenuItem;
import O0.ContextMenuKeys;
import O0.ContextMenuSeparator;
import O0.ContextMenuState;
import O3.CallScreenState;
import O3.CallViewModel;
import Q.Rects;
import Q0.MenuIconLambda;
import R1.IntrinsicMeasureScope;
import R1.MeasureScope;
import R1.Placeable;
import R1.PlacementScope;
import R5.Function0;
import R5.Function1;
import S5.BooleanRef;
import S5.Intrinsics;
import S5.ObjectRef;
import T1.EditProcessor;
import U1.DelegatingKeyboardController;
import U1.SoftwareKeyboardController;
import U5.MathHelpers;
import W0.MenuAction;
import W0.MenuCommand;
import W0.TextFieldPreparedSelection;
import W0.TextFieldSelectionManager;
import W0.TextPreparedSelectionState;
import Y5.KProperty;
import Z2.DisposableAction;
import Z2.LifecycleEffectObserver;
import Z2.LifecycleEffectScope;
import app.dispatch.ActionTarget;
import app.dispatch.DragCallback;
import app.dispatch.DragEvent;
import app.dispatch.DragState;
import app.dispatch.ScrollJob;
import androidx.lifecycle.LifecycleOwner;
import app.tasks.AnchoredDragNode;
import b2.AccessibilityAction;
import b2.SemanticsActions;
import b2.SemanticsProperties;
import b2.SemanticsReceiver;
import d.ActivityResultLauncher;
import app.ui2.MutableState;
import app.ui2.SnapshotState;
import app.ui2.State;
import d6.CoroutineBuilders;
import d6.CoroutineScope;
import d6.Job;
import app.convert.AnnotatedString;
import app.convert.MultiParagraph;
import app.convert.Range;
import app.convert.SpanStyle;
import app.convert.TextLayoutInput;
import app.convert.TextLayoutResult;
import app.convert.TextRange;
import g.ActivityResult;
import j2.CommitTextCommand;
import j2.TextFieldValue;
import j2.TextInputSession;
import m0.AnimationSpec;
import app.device.CallLauncher;
import n1.ComposableLambda;
import p2.TextDecoration;
import p2.TextForegroundStyle;
import p2.UnspecifiedForegroundStyle;
import q1.KeyedMap;
import q1.KeyedSlot;
import t0.KeySet;
import t0.MutableObjectList;
import v0.ContentTransform;
import v0.ContentTransforms;
import v0.EnterTransitionImpl;
import v0.ExitTransitionImpl;
import v0.Slide;
import v0.SlideLambda;
import v0.TransitionData;
import v0.TransitionDefaults;
import v0.TransitionScope;
import w.Lists;
import w0.SlideSpec;
import z0.MenuEntries;
import z0.MenuScope;
import z1.Rect;

/**
 * Cases 0 to 10 and the final default case are written inline in invoke. Cases 11 to 16 forward to
 * the private helpers declared above it. A caseIndex of 17 or more, or a negative one, falls into
 * the default case.
 */
public final class DispatchLambda implements Function1 {
    /**
     * Selects the branch of invoke. It is fixed at construction, so one instance always runs the
     * same callback.
     */
    public final int caseIndex;

    /**
     * The captures hold whatever the chosen branch needs, in an order set by that branch. For
     * example, case 7 reads a keyboard controller, a view model and a screen state from the first,
     * second and third capture.
     */
    public final Object firstCapture;
    public final Object secondCapture;
    public final Object thirdCapture;

    /**
     * Builds a case 0 instance for scroll-animation steps: the node goes to the first capture, the
     * job to the second and the scrolling scope to the third.
     */
    public DispatchLambda(ScrollAnimationNode node, ScrollAnimationState animationState, Job job, ScrollingScope scope) {
        caseIndex = 0;
        firstCapture = node;
        secondCapture = job;
        thirdCapture = scope;
    }

    /**
     * Case 11: registers a lifecycle observer built from the effect scope, a fresh reference
     * holder and the event callback. It then returns a DisposableAction of kind 0 holding the
     * owner, the observer and the holder, so the disposal side works on the same objects. The
     * ObjectRef starts empty and is shared by the observer and the handle, so anything one stores
     * there the other sees.
     */
    private final Object observeLifecycle(Object argument) {
        LifecycleOwner owner = (LifecycleOwner) firstCapture;
        LifecycleEffectScope effectScope = (LifecycleEffectScope) secondCapture;
        Function1 onEvent = (Function1) thirdCapture;
        ObjectRef ref = new ObjectRef();
        LifecycleEffectObserver observer = new LifecycleEffectObserver(effectScope, ref, onEvent);
        // The observer is added before the handle is built, so the returned handle always refers
        // to an observer that is already attached.
        owner.getLifecycle().addObserver(observer);
        return new DisposableAction(owner, observer, ref, 0);
    }

    /**
     * Case 12: starts a coroutine in the captured scope that runs a ScrollJob for the drag state
     * with the float argument. DragCallback, built from the drag state and onFinished, is attached
     * as the job's completion handler.
     */
    private final Object launchScrollAnimation(Object argument) {
        CoroutineScope scope = (CoroutineScope) firstCapture;
        DragState dragState = (DragState) secondCapture;
        Function0 onFinished = (Function0) thirdCapture;
        // The argument must be a boxed Float; a null argument fails on unboxing before any job is
        // started.
        float floatValue = (Float) argument;
        CoroutineBuilders.launchDefault(scope, null, new ScrollJob(dragState, floatValue, null), 3)
                .invokeOnCompletion(new DragCallback(dragState, onFinished, 1));
        return Unit.INSTANCE;
    }

    /**
     * Case 13: maps each incoming DragEvent to a new DragState built from the two captured
     * functions, the event and the captured callback. Nothing is cached, so every call yields a
     * distinct state.
     */
    private final Object createDragState(Object argument) {
        Function0 first = (Function0) firstCapture;
        Function0 second = (Function0) secondCapture;
        Function1 callback = (Function1) thirdCapture;
        DragEvent event = (DragEvent) argument;
        return new DragState(first, second, event, callback);
    }

    /**
     * Case 14: installs on the semantics receiver a labeled accessibility action. Its label is the
     * captured string and its work is an ActionLambda of kind 16 over the scope and the target.
     */
    private final Object attachCallback(Object argument) {
        String label = (String) firstCapture;
        CoroutineScope scope = (CoroutineScope) secondCapture;
        ActionTarget target = (ActionTarget) thirdCapture;
        SemanticsReceiver receiver = (SemanticsReceiver) argument;
        ActionLambda action = new ActionLambda(16, scope, target);
        KProperty[] properties = SemanticsProperties.delegatedProperties;
        receiver.set(SemanticsActions.labeledAction, new AccessibilityAction(label, action));
        return Unit.INSTANCE;
    }

    /**
     * Case 15: places the measured content shifted along the node's drag axis by the anchored drag
     * offset. It then returns Unit.
     */
    private final Object applyScrollTranslation(Object argument) {
        IntrinsicMeasureScope measureScope = (MeasureScope) firstCapture;
        AnchoredDragNode node = (AnchoredDragNode) secondCapture;
        Placeable placeable = (Placeable) thirdCapture;
        PlacementScope placementScope = (PlacementScope) argument;
        float offset;
        // During lookahead the offset is the anchor position of the state's target value, so
        // lookahead layout sees the position the drag is heading to. Otherwise it is the live
        // offset from requireOffset.
        if (measureScope.isLookingAhead()) {
            offset = node.state.getAnchors().positionOf(node.state.targetValueState.getValue());
        } else {
            offset = node.state.requireOffset();
        }
        // Only one axis receives the offset: Horizontal puts it in x with y at 0, and Vertical
        // puts it in y with x at 0. For example, an offset of 12.6 on a horizontal node is placed
        // at x 13, y 0 after rounding.
        Orientation orientation = node.orientation;
        float x = orientation == Orientation.Horizontal ? offset : 0.0F;
        float y = orientation != Orientation.Vertical ? 0.0F : offset;
        // The motion frame flag is set only around this one placement and cleared right after it,
        // so later placements through the same scope do not carry it.
        placementScope.motionFrameOfReference = true;
        PlacementScope.placeRelativeDefault(placementScope, placeable, MathHelpers.roundToInt(x), MathHelpers.roundToInt(y));
        placementScope.motionFrameOfReference = false;
        return Unit.INSTANCE;
    }

    /**
     * Case 16: registers the captured slot under the captured key and returns a DisposableAction
     * of kind 1 for the map, key and slot.
     */
    private final Object putUniqueKey(Object argument) {
        KeyedMap map = (KeyedMap) firstCapture;
        KeyedSlot slot = (KeyedSlot) thirdCapture;
        KeySet registered = map.registered;
        Object key = secondCapture;
        // A key already in the registered set throws IllegalArgumentException before anything
        // changes. Registering key "a" twice fails with the message Key a was used multiple times.
        if (registered.contains(key)) {
            String message = "Key " + key + " was used multiple times ";
            throw new IllegalArgumentException(message.toString());
        }
        // Saved state for the key is removed before the slot is registered, so the new slot never
        // sits beside an older saved state under the same key.
        map.savedStates.remove(key);
        registered.put(key, slot);
        return new DisposableAction(map, key, slot, 1);
    }

    @Override
    public final Object invoke(Object argument) {
        // Every branch runs inside this try, so any throwable leaves invoke unchanged through
        // sneakyThrow without invoke declaring it. This includes the Throwable rethrown at the end
        // of case 3's drawing.
        try {
            // The captures are copied into locals once, and the inline branches read only these
            // locals.
            int index = caseIndex;
            // icon starts out null and is assigned only in case 8.
            ComposableLambda icon = null;
            // Every branch that has no real result returns this shared Unit instance.
            Unit unit = Unit.INSTANCE;
            Object third = thirdCapture;
            Object second = secondCapture;
            Object first = firstCapture;
            switch (index) {
                case 0:
                    {
                        // Case 0 handles one step of a scroll animation. The animated float
                        // becomes a scroll delta and is dispatched through the scope's scrolling
                        // logic. If less than the requested amount was consumed, the animation job
                        // is cancelled.
                        ScrollAnimationNode node = (ScrollAnimationNode) first;
                        Job job = (Job) second;
                        ScrollingScope scope = (ScrollingScope) third;
                        float floatValue = (Float) argument;
                        float sign;
                        // The sign turns the animated value into a scroll delta and is applied
                        // again to the result, so consumed can be compared with the input. Example
                        // without reverseDirection: an input of 10 gives sign -1 and delta -10. If
                        // the dispatched scroll comes back as -4 after conversion, consumed is 4,
                        // and since 4 < 10 the job is cancelled.
                        if (node.reverseDirection) {
                            sign = 1.0F;
                        } else {
                            sign = -1.0F;
                        }
                        float delta = sign * floatValue;
                        ScrollingLogic logic = node.scrollingLogic;
                        // The delta is packed into an offset on the node's axis and passed through
                        // reverseIfNeeded. The dispatch result goes through reverseIfNeeded too
                        // before it is read back as a float.
                        long offset = logic.reverseIfNeeded(logic.toOffset(delta));
                        ScrollingLogic scopeLogic = scope.scrollingLogic;
                        float consumed = logic.toFloat(logic.reverseIfNeeded(scopeLogic.dispatchScroll(scopeLogic.outerScope, offset, 1))) * sign;
                        // Only magnitudes are compared, so the sign of consumed never matters. A
                        // full consumption of 10 for an input of 10 lets the animation go on.
                        if (Math.abs(consumed) < Math.abs(floatValue)) {
                            String message = "Scroll animation cancelled because scroll was not consumed (" + consumed + " < "
                                    + floatValue + ")";
                            // The message carries the consumed and requested amounts.
                            // initCause(null) fills the cause slot, which Java allows only once,
                            // so the cause cannot be set later.
                            CancellationException cancellation = new CancellationException(message);
                            cancellation.initCause(null);
                            job.cancel(cancellation);
                        }
                        return unit;
                    }
                case 1:
                    {
                        // Case 1: builds the content transform for a navigator screen change. The
                        // latest stack event picks a pair of offset functions for entering and
                        // leaving content. The slide axis then picks the slide kinds that wrap
                        // them, and both sides use the captured spec.
                        Navigator navigator = (Navigator) first;
                        SlideAxis axis = (SlideAxis) second;
                        SlideSpec spec = (SlideSpec) third;
                        // The argument is only checked for null. The transform depends solely on
                        // the captures and the navigator's last event.
                        Intrinsics.checkNotNullParameter((TransitionScope) argument, "$this$ScreenTransition");
                        StackEvent event = (StackEvent) ((SnapshotState) navigator.stack.lastEvent).getValue();
                        Pair offsets;
                        // Events mapped to 1 in the table take the pair 7 and 8, and every other
                        // event takes 8 and 9. Function 8 is therefore the exit in the first pair
                        // and the enter in the second.
                        switch (WhenMappings.$SwitchMap$A3$StackEvent[event.ordinal()]) {
                            case 1:
                                {
                                    SlideOffsetLambda enterOffset = new SlideOffsetLambda(7);
                                    SlideOffsetLambda exitOffset = new SlideOffsetLambda(8);
                                    offsets = new Pair(enterOffset, exitOffset);
                                    break;
                                }
                            default:
                                {
                                    SlideOffsetLambda enterOffset = new SlideOffsetLambda(8);
                                    SlideOffsetLambda exitOffset = new SlideOffsetLambda(9);
                                    offsets = new Pair(enterOffset, exitOffset);
                                    break;
                                }
                        }
                        Function1 enterOffset = (Function1) offsets.first;
                        Function1 exitOffset = (Function1) offsets.second;
                        // Axis ordinal 0 wraps the offsets in slide kinds 0 and 2, and ordinal 1
                        // in kinds 1 and 3. Any other ordinal throws NoWhenBranchException.
                        int ordinal = axis.ordinal();
                        ContentTransform transform;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                throw new NoWhenBranchException(0);
                            }
                            AnimationSpec defaultSpec = TransitionDefaults.defaultSpec;
                            SlideLambda enterSlide = new SlideLambda(enterOffset, 1);
                            // Enter and exit each get their own TransitionData with only the slide
                            // set. togetherWith joins them into the single transform that is
                            // returned.
                            EnterTransitionImpl enter = new EnterTransitionImpl(new TransitionData(null, new Slide(enterSlide, spec), null, null, null, 125));
                            SlideLambda exitSlide = new SlideLambda(exitOffset, 3);
                            transform = ContentTransforms.togetherWith(enter, new ExitTransitionImpl(new TransitionData(null, new Slide(exitSlide, spec), null, null, null, 125)));
                        } else {
                            SlideLambda enterSlide = new SlideLambda(enterOffset, 0);
                            AnimationSpec defaultSpec = TransitionDefaults.defaultSpec;
                            EnterTransitionImpl enter = new EnterTransitionImpl(new TransitionData(null, new Slide(enterSlide, spec), null, null, null, 125));
                            SlideLambda exitSlide = new SlideLambda(exitOffset, 2);
                            transform = ContentTransforms.togetherWith(enter, new ExitTransitionImpl(new TransitionData(null, new Slide(exitSlide, spec), null, null, null, 125)));
                        }
                        return transform;
                    }
                case 2:
                    {
                        // Case 2: stores each new TextFieldValue and mirrors its plain text into a
                        // second state. onTextChange is called only when that text changed, so a
                        // change of selection alone updates valueState without notifying the text
                        // listener.
                        Function1 onTextChange = (Function1) first;
                        MutableState valueState = (MutableState) second;
                        MutableState textState = (MutableState) third;
                        TextFieldValue value = (TextFieldValue) argument;
                        valueState.setValue(value);
                        // The comparison must run before textState is overwritten; comparing
                        // afterwards would always find equal strings. Example: stored text "ab"
                        // and new text "abc" give unchanged as false, so onTextChange receives
                        // "abc".
                        boolean unchanged = Intrinsics.areEqual((String) textState.getValue(), value.annotatedString.text);
                        AnnotatedString annotated = value.annotatedString;
                        textState.setValue(annotated.text);
                        if (!unchanged) {
                            onTextChange.invoke(annotated.text);
                        }
                        return unit;
                    }
                case 3:
                    {
                        // Case 3: draws a text field's highlight and its text into the draw scope,
                        // and draws nothing until a layout result exists. At most one highlight is
                        // drawn, in priority order: selection preview, then deletion preview, then
                        // the field's own selection. The text is painted after it, clipped when it
                        // overflows its layout box.
                        LegacyTextFieldState state = (LegacyTextFieldState) first;
                        long selection = ((TextFieldValue) second).selection;
                        OffsetMapping offsetMapping = (OffsetMapping) third;
                        DrawScope drawScope = (DrawScope) argument;
                        TextLayoutResultProxy layoutProxy = state.getLayoutResult();
                        if (layoutProxy != null) {
                            Canvas canvas = drawScope.getDrawContext().getCanvas();
                            // Both previews are stored as packed TextRange values, and a collapsed
                            // range skips that highlight.
                            long selectionPreview = ((TextRange) state.selectionPreviewHighlight.getValue()).packedValue;
                            long deletionPreview = ((TextRange) state.deletionPreviewHighlight.getValue()).packedValue;
                            TextLayoutResult layoutResult = layoutProxy.value;
                            TextLayoutInput layoutInput = layoutResult.layoutInput;
                            MultiParagraph multiParagraph = layoutResult.multiParagraph;
                            Paint highlightPaint = state.highlightPaint;
                            long selectionColor = state.selectionBackgroundColor;
                            // Highlight paths span from the lower offset to the higher one, so a
                            // reversed range such as 7..3 draws the same path as 3..7. A range
                            // whose ends meet draws nothing.
                            if (!TextRange.collapsed(selectionPreview)) {
                                highlightPaint.setColor(selectionColor);
                                int start = TextRange.min(selectionPreview);
                                offsetMapping.originalToTransformed(start);
                                int end = TextRange.max(selectionPreview);
                                offsetMapping.originalToTransformed(end);
                                if (start != end) {
                                    canvas.drawPath(layoutResult.getPathForRange(start, end), highlightPaint);
                                }
                            } else if (!TextRange.collapsed(deletionPreview)) {
                                // The deletion highlight uses the text style's color at one fifth
                                // of its alpha, and falls back to black when the style color is
                                // unspecified. Example: fully opaque text with alpha 1.0 yields a
                                // highlight with alpha 0.2.
                                long styleColor = layoutInput.style.getColor();
                                Color color = new Color(styleColor);
                                // 16L is the packed value of an unspecified color
                                if (styleColor == 16L) {
                                    color = null;
                                }
                                long textColor;
                                if (color != null) {
                                    textColor = color.value;
                                } else {
                                    textColor = Color.BLACK;
                                }
                                highlightPaint.setColor(Color.copyWithAlpha(Color.alpha(textColor) * 0.2F, textColor));
                                int start = TextRange.min(deletionPreview);
                                offsetMapping.originalToTransformed(start);
                                int end = TextRange.max(deletionPreview);
                                offsetMapping.originalToTransformed(end);
                                if (start != end) {
                                    canvas.drawPath(layoutResult.getPathForRange(start, end), highlightPaint);
                                }
                            } else if (!TextRange.collapsed(selection)) {
                                highlightPaint.setColor(selectionColor);
                                // For the field's own selection, both ends are mapped from
                                // original to transformed offsets before the path is looked up.
                                int start = offsetMapping.originalToTransformed(TextRange.min(selection));
                                int end = offsetMapping.originalToTransformed(TextRange.max(selection));
                                if (start != end) {
                                    canvas.drawPath(layoutResult.getPathForRange(start, end), highlightPaint);
                                }
                            }
                            // The layout size packs width into the high 32 bits and height into
                            // the low 32 bits, and each half is compared with the paragraph's
                            // measured size. Example: a box 100 wide and 40 high holding a
                            // paragraph 120 wide is clipped, unless overflow is 3.
                            long size = layoutResult.size;
                            int clip;
                            // clip to the layout size when the text does not fit in it
                            if (((int) (size >> 32) < multiParagraph.width || multiParagraph.didExceedMaxLines || (int) (size & 0xffffffffL) < multiParagraph.height ? 1 : 0) != 0
                                    && layoutInput.overflow != 3) {
                                clip = 1;
                            } else {
                                clip = 0;
                            }
                            if (clip != 0) {
                                Rect bounds = Rects.fromOffsetAndSize(0L,
                                        (long) Float.floatToRawIntBits((int) (size >> 32)) << 32
                                        | Float.floatToRawIntBits((int) (size & 0xffffffffL)) & 0xffffffffL);
                                // save runs only when clipping. The normal path and the failure
                                // path below restore under the same condition, so save and restore
                                // stay paired.
                                canvas.save();
                                Canvas.clipRectDefault(canvas, bounds);
                            }
                            // A missing decoration, shadow or draw style falls back to NONE, NONE
                            // or Fill, so the paint calls never receive null for them.
                            SpanStyle spanStyle = layoutInput.style.spanStyle;
                            TextDecoration decoration = spanStyle.textDecoration;
                            TextForegroundStyle foreground = spanStyle.textForegroundStyle;
                            TextDecoration textDecoration = decoration == null ? TextDecoration.NONE : decoration;
                            Shadow shadow = spanStyle.shadow;
                            Shadow textShadow = shadow == null ? Shadow.NONE : shadow;
                            DrawStyle drawStyle = spanStyle.drawStyle;
                            DrawStyle textDrawStyle = drawStyle == null ? Fill.INSTANCE : drawStyle;
                            Throwable failure;
                            // Any throwable while reading the brush or color, or while painting,
                            // breaks out of this labeled block to the shared cleanup below. A
                            // normal finish restores the canvas and returns from inside the block.
                            paint: {
                                Brush brush;
                                try {
                                    brush = foreground.getBrush();
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break paint;
                                }
                                UnspecifiedForegroundStyle unspecified = UnspecifiedForegroundStyle.INSTANCE;
                                // A foreground with a brush paints with that brush at the style's
                                // alpha, or at 1.0 when the foreground is unspecified. Otherwise
                                // the text is painted in a solid color, black for an unspecified
                                // foreground.
                                if (brush != null) {
                                    try {
                                        MultiParagraph.paintWithBrush(multiParagraph, canvas, brush, foreground != unspecified ? foreground.getAlpha() : 1.0F, textShadow, textDecoration, textDrawStyle);
                                    } catch (Throwable thrown) {
                                        failure = thrown;
                                        break paint;
                                    }
                                } else {
                                    long color;
                                    if (foreground != unspecified) {
                                        try {
                                            color = foreground.getColor();
                                        } catch (Throwable thrown) {
                                            failure = thrown;
                                            break paint;
                                        }
                                    } else {
                                        try {
                                            color = Color.BLACK;
                                        } catch (Throwable thrown) {
                                            failure = thrown;
                                            break paint;
                                        }
                                    }
                                    try {
                                        MultiParagraph.paintWithColor(multiParagraph, canvas, color, textShadow, textDecoration, textDrawStyle);
                                    } catch (Throwable thrown) {
                                        failure = thrown;
                                        break paint;
                                    }
                                }
                                if (clip != 0) {
                                    canvas.restore();
                                }
                                return unit;
                            }
                            // This is reached only when painting threw. The clip is undone first,
                            // so the canvas is left balanced, and then the original throwable
                            // propagates.
                            if (clip != 0) {
                                canvas.restore();
                            }
                            throw failure;
                        }
                        // Without a layout result, the draw callback returns without drawing.
                        return unit;
                    }
                case 4:
                    {
                        // Case 4: one mapping step over a sequence of ranges. It replaces a
                        // SpanStyle range whose bounds equal the target's when that range comes
                        // right after a range equal to the target. The flag carries over between
                        // calls, so ranges must be passed in order through one shared BooleanRef.
                        BooleanRef previousMatched = (BooleanRef) first;
                        Range target = (Range) second;
                        SpanStyle replacement = (SpanStyle) third;
                        Range range = (Range) argument;
                        Range result;
                        if (previousMatched.element) {
                            Object item = range.item;
                            int end = range.end;
                            int start = range.start;
                            // Replacement needs a SpanStyle item with exactly the target's start
                            // and end. A null replacement substitutes a SpanStyle built with
                            // default arguments.
                            if (item instanceof SpanStyle && start == target.start && end == target.end) {
                                result = new Range(start, end,
                                        replacement == null
                                        ? new SpanStyle(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L,
                                        null, null, 65535) : replacement);
                            } else {
                                result = range;
                            }
                        } else {
                            result = range;
                        }
                        // The flag is updated after the decision, so it describes the range just
                        // returned and affects only the next call. Example: for ranges A then B,
                        // where A equals the target and B is a SpanStyle with the same bounds, A
                        // passes through and sets the flag, then B is replaced.
                        previousMatched.element = target.equals(range);
                        return result;
                    }
                case 5:
                    {
                        // Case 5: applies a batch of edit commands to the processor. The resulting
                        // value is pushed to the current input session if there is one, then
                        // reported to onValueChange.
                        EditProcessor processor = (EditProcessor) first;
                        Function1 onValueChange = (Function1) second;
                        ObjectRef sessionRef = (ObjectRef) third;
                        List commands = (List) argument;
                        // The session is read from the shared holder at call time, so whichever
                        // session the holder holds now is the one updated. A null session skips
                        // only the session update.
                        TextInputSession session = (TextInputSession) sessionRef.element;
                        TextFieldValue newValue = processor.apply(commands);
                        if (session != null) {
                            session.updateState(null, newValue);
                        }
                        onValueChange.invoke(newValue);
                        return unit;
                    }
                case 6:
                    {
                        // Case 6: runs one hardware key command against the prepared selection and
                        // the key input. Ordinals 27 to 42 repeat an earlier movement and then
                        // call selectMovement. Clipboard, delete, newline, tab, undo and redo work
                        // through the key input, ordinals 12 and 48 do nothing, and any other
                        // ordinal throws.
                        KeyCommand command = (KeyCommand) first;
                        TextFieldKeyInput keyInput = (TextFieldKeyInput) second;
                        BooleanRef consumed = (BooleanRef) third;
                        TextFieldPreparedSelection prepared = (TextFieldPreparedSelection) argument;
                        switch (command.ordinal()) {
                            // Ordinal 0 clears the cached x, then acts only on non-empty text. A
                            // collapsed cursor moves one step left. A selection collapses to its
                            // lower offset in left-to-right text and to its higher offset
                            // otherwise, so selection 2..6 in left-to-right text becomes 2..2.
                            case 0:
                                prepared.state.cachedX = null;
                                if (prepared.text.text.length() > 0) {
                                    if (TextRange.collapsed(prepared.selection)) {
                                        prepared.moveCursorLeft();
                                        break;
                                    }
                                    if (prepared.isLtr()) {
                                        int min = TextRange.min(prepared.selection);
                                        prepared.setSelection(min, min);
                                        break;
                                    }
                                    int max = TextRange.max(prepared.selection);
                                    prepared.setSelection(max, max);
                                }
                                break;
                            // Ordinal 1 mirrors ordinal 0: it moves right, or collapses to the
                            // higher offset in left-to-right text and to the lower one otherwise.
                            // Selection 2..6 becomes 6..6 in left-to-right text.
                            case 1:
                                prepared.state.cachedX = null;
                                if (prepared.text.text.length() > 0) {
                                    if (TextRange.collapsed(prepared.selection)) {
                                        prepared.moveCursorRight();
                                        break;
                                    }
                                    if (prepared.isLtr()) {
                                        int max = TextRange.max(prepared.selection);
                                        prepared.setSelection(max, max);
                                        break;
                                    }
                                    int min = TextRange.min(prepared.selection);
                                    prepared.setSelection(min, min);
                                }
                                break;
                            case 2:
                                {
                                    // Ordinal 2 moves to the next word boundary in left-to-right
                                    // text and to the previous one otherwise. A null result from
                                    // the word lookup leaves the selection as it is, and empty
                                    // text is left untouched.
                                    TextPreparedSelectionState selectionState = prepared.state;
                                    selectionState.cachedX = null;
                                    AnnotatedString text = prepared.text;
                                    String content = text.text;
                                    String content1 = text.text;
                                    if (content.length() > 0) {
                                        if (prepared.isLtr()) {
                                            selectionState.cachedX = null;
                                            if (content1.length() > 0) {
                                                Number number = prepared.nextWordOffset();
                                                if (number != null) {
                                                    int intValue = number.intValue();
                                                    prepared.setSelection(intValue, intValue);
                                                }
                                            }
                                            break;
                                        }
                                        selectionState.cachedX = null;
                                        if (content1.length() > 0) {
                                            Number number = prepared.previousWordOffset();
                                            if (number != null) {
                                                int intValue = number.intValue();
                                                prepared.setSelection(intValue, intValue);
                                            }
                                        }
                                    }
                                    break;
                                }
                            case 3:
                                {
                                    // Ordinal 3 reverses ordinal 2: previous word in left-to-right
                                    // text, next word otherwise.
                                    TextPreparedSelectionState selectionState = prepared.state;
                                    selectionState.cachedX = null;
                                    AnnotatedString text = prepared.text;
                                    String content = text.text;
                                    String content1 = text.text;
                                    if (content.length() > 0) {
                                        if (prepared.isLtr()) {
                                            selectionState.cachedX = null;
                                            if (content1.length() > 0) {
                                                Number number = prepared.previousWordOffset();
                                                if (number != null) {
                                                    int intValue = number.intValue();
                                                    prepared.setSelection(intValue, intValue);
                                                }
                                            }
                                            break;
                                        }
                                        selectionState.cachedX = null;
                                        if (content1.length() > 0) {
                                            Number number = prepared.nextWordOffset();
                                            if (number != null) {
                                                int intValue = number.intValue();
                                                prepared.setSelection(intValue, intValue);
                                            }
                                        }
                                    }
                                    break;
                                }
                            case 4:
                                // Paragraph and line moves for ordinals 4 to 7 are left entirely
                                // to the prepared selection.
                                prepared.moveCursorNextByParagraph();
                                break;
                            case 5:
                                prepared.moveCursorPrevByParagraph();
                                break;
                            case 6:
                                prepared.moveCursorToLineStart();
                                break;
                            case 7:
                                prepared.moveCursorToLineEnd();
                                break;
                            case 8:
                                // Ordinals 8 and 9 pick a line edge by text direction. Ordinal 8
                                // goes to the line start in left-to-right text and to the line end
                                // otherwise, and 9 does the opposite.
                                prepared.state.cachedX = null;
                                if (prepared.text.text.length() > 0) {
                                    if (prepared.isLtr()) {
                                        prepared.moveCursorToLineStart();
                                        break;
                                    }
                                    prepared.moveCursorToLineEnd();
                                }
                                break;
                            case 9:
                                prepared.state.cachedX = null;
                                if (prepared.text.text.length() > 0) {
                                    if (prepared.isLtr()) {
                                        prepared.moveCursorToLineEnd();
                                        break;
                                    }
                                    prepared.moveCursorToLineStart();
                                }
                                break;
                            case 10:
                                // Line and page jumps need text plus a layout result or layout
                                // proxy; without them the selection stays. The -1 and 1 arguments
                                // give the direction of the jump.
                                if (prepared.text.text.length() > 0) {
                                    TextLayoutResult layout = prepared.layoutResult;
                                    if (layout != null) {
                                        int offset = prepared.jumpByLinesOffset(layout, -1);
                                        prepared.setSelection(offset, offset);
                                    }
                                }
                                break;
                            case 11:
                                if (prepared.text.text.length() > 0) {
                                    TextLayoutResult layout = prepared.layoutResult;
                                    if (layout != null) {
                                        int offset = prepared.jumpByLinesOffset(layout, 1);
                                        prepared.setSelection(offset, offset);
                                    }
                                }
                                break;
                            // These ordinals leave the selection and consumed exactly as they
                            // found them.
                            case 12:
                            case 48:
                                break;
                            case 13:
                                if (prepared.text.text.length() > 0) {
                                    TextLayoutResultProxy proxy = prepared.layoutResultProxy;
                                    if (proxy != null) {
                                        int offset = prepared.jumpByPagesOffset(proxy, -1);
                                        prepared.setSelection(offset, offset);
                                    }
                                }
                                break;
                            case 14:
                                if (prepared.text.text.length() > 0) {
                                    TextLayoutResultProxy proxy = prepared.layoutResultProxy;
                                    if (proxy != null) {
                                        int offset = prepared.jumpByPagesOffset(proxy, 1);
                                        prepared.setSelection(offset, offset);
                                    }
                                }
                                break;
                            case 15:
                                // Ordinal 15 moves the cursor to offset 0, and 16 moves it to the
                                // text length, so for "hello" 16 gives 5..5.
                                prepared.state.cachedX = null;
                                if (prepared.text.text.length() > 0) {
                                    prepared.setSelection(0, 0);
                                }
                                break;
                            case 16:
                                {
                                    prepared.state.cachedX = null;
                                    AnnotatedString text = prepared.text;
                                    if (text.text.length() > 0) {
                                        int length = text.text.length();
                                        prepared.setSelection(length, length);
                                    }
                                    break;
                                }
                            case 17:
                                {
                                    // Clipboard commands ignore the prepared selection and act
                                    // through the key input's selection manager.
                                    keyInput.selectionManager.copy(false);
                                    break;
                                }
                            case 18:
                                keyInput.selectionManager.paste();
                                break;
                            case 19:
                                keyInput.selectionManager.cut();
                                break;
                            case 20:
                                {
                                    // Delete ordinals 20 to 25 each build their command list
                                    // through deleteIfSelectedOr with a different
                                    // DeleteCommandLambda kind. When it returns null, no commands
                                    // are applied.
                                    List commands = prepared.deleteIfSelectedOr(new DeleteCommandLambda(24));
                                    if (commands != null) {
                                        keyInput.applyCommands(commands);
                                    }
                                    break;
                                }
                            case 21:
                                {
                                    List commands = prepared.deleteIfSelectedOr(new DeleteCommandLambda(25));
                                    if (commands != null) {
                                        keyInput.applyCommands(commands);
                                    }
                                    break;
                                }
                            case 22:
                                {
                                    List commands = prepared.deleteIfSelectedOr(new DeleteCommandLambda(26));
                                    if (commands != null) {
                                        keyInput.applyCommands(commands);
                                    }
                                    break;
                                }
                            case 23:
                                {
                                    List commands = prepared.deleteIfSelectedOr(new DeleteCommandLambda(27));
                                    if (commands != null) {
                                        keyInput.applyCommands(commands);
                                    }
                                    break;
                                }
                            case 24:
                                {
                                    List commands = prepared.deleteIfSelectedOr(new DeleteCommandLambda(28));
                                    if (commands != null) {
                                        keyInput.applyCommands(commands);
                                    }
                                    break;
                                }
                            case 25:
                                {
                                    List commands = prepared.deleteIfSelectedOr(new DeleteCommandLambda(29));
                                    if (commands != null) {
                                        keyInput.applyCommands(commands);
                                    }
                                    break;
                                }
                            case 26:
                                {
                                    // Select all spans 0 to the text length, so "hello" gets 0..5.
                                    // Empty text keeps its selection.
                                    prepared.state.cachedX = null;
                                    AnnotatedString text = prepared.text;
                                    if (text.text.length() > 0) {
                                        prepared.setSelection(0, text.text.length());
                                    }
                                    break;
                                }
                            case 27:
                                // Unlike ordinals 0 and 1, these two move the cursor without
                                // clearing the cached x and without collapsing by text direction
                                // before selectMovement runs.
                                prepared.moveCursorLeft();
                                prepared.selectMovement();
                                break;
                            case 28:
                                prepared.moveCursorRight();
                                prepared.selectMovement();
                                break;
                            case 29:
                                if (prepared.text.text.length() > 0) {
                                    TextLayoutResult layout = prepared.layoutResult;
                                    if (layout != null) {
                                        int offset = prepared.jumpByLinesOffset(layout, -1);
                                        prepared.setSelection(offset, offset);
                                    }
                                }
                                prepared.selectMovement();
                                break;
                            case 30:
                                if (prepared.text.text.length() > 0) {
                                    TextLayoutResult layout = prepared.layoutResult;
                                    if (layout != null) {
                                        int offset = prepared.jumpByLinesOffset(layout, 1);
                                        prepared.setSelection(offset, offset);
                                    }
                                }
                                prepared.selectMovement();
                                break;
                            case 31:
                                if (prepared.text.text.length() > 0) {
                                    TextLayoutResultProxy proxy = prepared.layoutResultProxy;
                                    if (proxy != null) {
                                        int offset = prepared.jumpByPagesOffset(proxy, -1);
                                        prepared.setSelection(offset, offset);
                                    }
                                }
                                prepared.selectMovement();
                                break;
                            case 32:
                                if (prepared.text.text.length() > 0) {
                                    TextLayoutResultProxy proxy = prepared.layoutResultProxy;
                                    if (proxy != null) {
                                        int offset = prepared.jumpByPagesOffset(proxy, 1);
                                        prepared.setSelection(offset, offset);
                                    }
                                }
                                prepared.selectMovement();
                                break;
                            case 33:
                                prepared.state.cachedX = null;
                                if (prepared.text.text.length() > 0) {
                                    prepared.setSelection(0, 0);
                                }
                                prepared.selectMovement();
                                break;
                            case 34:
                                {
                                    prepared.state.cachedX = null;
                                    AnnotatedString text = prepared.text;
                                    if (text.text.length() > 0) {
                                        int length = text.text.length();
                                        prepared.setSelection(length, length);
                                    }
                                    prepared.selectMovement();
                                    break;
                                }
                            case 35:
                                {
                                    TextPreparedSelectionState selectionState = prepared.state;
                                    selectionState.cachedX = null;
                                    AnnotatedString text = prepared.text;
                                    String content = text.text;
                                    String content1 = text.text;
                                    if (content.length() > 0) {
                                        if (prepared.isLtr()) {
                                            selectionState.cachedX = null;
                                            if (content1.length() > 0) {
                                                Number number = prepared.previousWordOffset();
                                                if (number != null) {
                                                    int intValue = number.intValue();
                                                    prepared.setSelection(intValue, intValue);
                                                }
                                            }
                                        } else {
                                            selectionState.cachedX = null;
                                            if (content1.length() > 0) {
                                                Number number = prepared.nextWordOffset();
                                                if (number != null) {
                                                    int intValue = number.intValue();
                                                    prepared.setSelection(intValue, intValue);
                                                }
                                            }
                                        }
                                    }
                                    prepared.selectMovement();
                                    break;
                                }
                            case 36:
                                {
                                    TextPreparedSelectionState selectionState = prepared.state;
                                    selectionState.cachedX = null;
                                    AnnotatedString text = prepared.text;
                                    String content = text.text;
                                    String content1 = text.text;
                                    if (content.length() > 0) {
                                        if (prepared.isLtr()) {
                                            selectionState.cachedX = null;
                                            if (content1.length() > 0) {
                                                Number number = prepared.nextWordOffset();
                                                if (number != null) {
                                                    int intValue = number.intValue();
                                                    prepared.setSelection(intValue, intValue);
                                                }
                                            }
                                        } else {
                                            selectionState.cachedX = null;
                                            if (content1.length() > 0) {
                                                Number number = prepared.previousWordOffset();
                                                if (number != null) {
                                                    int intValue = number.intValue();
                                                    prepared.setSelection(intValue, intValue);
                                                }
                                            }
                                        }
                                    }
                                    prepared.selectMovement();
                                    break;
                                }
                            case 37:
                                prepared.moveCursorNextByParagraph();
                                prepared.selectMovement();
                                break;
                            case 38:
                                prepared.moveCursorPrevByParagraph();
                                prepared.selectMovement();
                                break;
                            case 39:
                                prepared.moveCursorToLineStart();
                                prepared.selectMovement();
                                break;
                            case 40:
                                prepared.moveCursorToLineEnd();
                                prepared.selectMovement();
                                break;
                            case 41:
                                prepared.state.cachedX = null;
                                if (prepared.text.text.length() > 0) {
                                    if (prepared.isLtr()) {
                                        prepared.moveCursorToLineStart();
                                    } else {
                                        prepared.moveCursorToLineEnd();
                                    }
                                }
                                prepared.selectMovement();
                                break;
                            case 42:
                                prepared.state.cachedX = null;
                                if (prepared.text.text.length() > 0) {
                                    if (prepared.isLtr()) {
                                        prepared.moveCursorToLineEnd();
                                    } else {
                                        prepared.moveCursorToLineStart();
                                    }
                                }
                                prepared.selectMovement();
                                break;
                            case 43:
                                prepared.state.cachedX = null;
                                // This keeps the raw end instead of the min or max used elsewhere,
                                // so a selection running backwards from 8 to 3 collapses to 3.
                                if (prepared.text.text.length() > 0) {
                                    long currentSelection = prepared.selection;
                                    int packing = TextRange.packedShift;
                                    // collapse the selection to its end
                                    int end = (int) (currentSelection & 0xffffffffL);
                                    prepared.setSelection(end, end);
                                }
                                break;
                            case 44:
                                {
                                    // Enter inserts a newline in a multi-line field. In a
                                    // single-line field it runs the configured IME action, and
                                    // consumed records whether that action reported it was
                                    // handled.
                                    if (!keyInput.singleLine) {
                                        keyInput.applyCommands(Lists.listOf(new CommitTextCommand("\n", 1)));
                                        break;
                                    }
                                    KeyboardActionRunner runner = keyInput.state.keyboardActionRunner;
                                    int imeAction = keyInput.imeAction;
                                    consumed.element = runner.owner.imeHandler.runAction(imeAction);
                                    break;
                                }
                            case 45:
                                // Tab inserts a tab character only in a multi-line field. In a
                                // single-line field the key is marked as not consumed and the text
                                // is untouched.
                                if (!keyInput.singleLine) {
                                    keyInput.applyCommands(Lists.listOf(new CommitTextCommand("\t", 1)));
                                    break;
                                }
                                consumed.element = false;
                                break;
                            case 46:
                                {
                                    // Undo first snapshots the current value, built from the
                                    // prepared text and selection, so it becomes the top of the
                                    // undo stack. It then moves that top to the redo stack and
                                    // restores the entry below it.
                                    UndoManager undoManager = keyInput.undoManager;
                                    if (undoManager != null) {
                                        undoManager.makeSnapshot(TextFieldValue.copyDefault(prepared.value, prepared.text, prepared.selection, 4));
                                    }
                                    UndoManager undoManager2 = keyInput.undoManager;
                                    if (undoManager2 != null) {
                                        StackNode top = undoManager2.undoStack;
                                        StackNode previous;
                                        TextFieldValue restored;
                                        // The pop needs a top entry and one below it. With a
                                        // single entry nothing moves and onValueChange is not
                                        // called. storedCharacters drops by the length of the
                                        // popped text, for example 5 for "hello".
                                        if (top != null && (previous = (StackNode) top.next) != null) {
                                            undoManager2.undoStack = previous;
                                            undoManager2.storedCharacters -= ((TextFieldValue) top.value).annotatedString.text.length();
                                            TextFieldValue undone = (TextFieldValue) top.value;
                                            StackNode redo = undoManager2.redoStack;
                                            undoManager2.redoStack = new StackNode(16, redo, undone);
                                            restored = (TextFieldValue) previous.value;
                                        } else {
                                            restored = null;
                                        }
                                        if (restored != null) {
                                            keyInput.onValueChange.invoke(restored);
                                        }
                                    }
                                    break;
                                }
                            case 47:
                                {
                                    // Redo moves the newest redo entry back onto the undo stack,
                                    // adds its text length to storedCharacters and reports it
                                    // through onValueChange. An empty redo stack, or no undo
                                    // manager, does nothing.
                                    UndoManager undoManager = keyInput.undoManager;
                                    if (undoManager != null) {
                                        StackNode redo = undoManager.redoStack;
                                        TextFieldValue restored;
                                        if (redo != null) {
                                            undoManager.redoStack = (StackNode) redo.next;
                                            TextFieldValue redone = (TextFieldValue) redo.value;
                                            StackNode undo = undoManager.undoStack;
                                            undoManager.undoStack = new StackNode(16, undo, redone);
                                            int stored = undoManager.storedCharacters;
                                            undoManager.storedCharacters = redone.annotatedString.text.length() + stored;
                                            restored = (TextFieldValue) redo.value;
                                        } else {
                                            restored = null;
                                        }
                                        if (restored != null) {
                                            keyInput.onValueChange.invoke(restored);
                                        }
                                    }
                                    break;
                                }
                            default:
                                // Ordinals 0 to 48 all have a branch above, so only an ordinal
                                // outside that range reaches this throw.
                                throw new NoWhenBranchException(0);
                        }
                        return unit;
                    }
                case 7:
                    {
                        // Case 7: places a phone call to the given number, first hiding the
                        // software keyboard when the screen state marks it visible and a
                        // controller exists.
                        SoftwareKeyboardController keyboardController = (SoftwareKeyboardController) first;
                        CallViewModel viewModel = (CallViewModel) second;
                        State screenState = (State) third;
                        String number = (String) argument;
                        // A null number throws here, before the keyboard is touched or any call
                        // starts.
                        Intrinsics.checkNotNullParameter(number, "number");
                        if (((CallScreenState) screenState.getValue()).keyboardVisible && keyboardController != null) {
                            ((DelegatingKeyboardController) keyboardController).hide();
                        }
                        CallLauncher launcher = viewModel.callLauncher;
                        // The number is appended to the tel scheme as is, so "123" becomes
                        // "tel:123". ACTION_CALL needs the CALL_PHONE permission, and without it
                        // startActivity throws SecurityException.
                        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:".concat(number)));
                        // start the call in a new task
                        intent.setFlags(268435456);
                        launcher.context.startActivity(intent);
                        return unit;
                    }
                case 8:
                    {
                        // Case 8: fills a menu scope from the context menu data, one entry per
                        // component in list order. Plain items become entries with an optional
                        // leading icon. Text classification items are added only on API 28 and
                        // above with a non-null context, separators add a separator entry, and
                        // other component types are skipped.
                        ContextMenuData menuData = (ContextMenuData) first;
                        Context context = (Context) second;
                        ContextMenuState menuState = (ContextMenuState) third;
                        MenuScope menuScope = (MenuScope) argument;
                        Object items = menuData.items;
                        // The items are read by index, so the object must be a List even though
                        // its size is taken through Collection.
                        int size = ((Collection) items).size();
                        int i = 0;
                        while (i < size) {
                            ContextMenuComponent component = (ContextMenuComponent) ((List) items).get(i);
                            if (component instanceof ContextMenuItem) {
                                ContextMenuItem item;
                                MenuLabelLambda label = new MenuLabelLambda(7, item = (ContextMenuItem) component);
                                // A leading icon of 0 means no icon resource, so the icon stays
                                // null for that item.
                                if (item.leadingIcon != 0) {
                                    MenuIconLambda iconContent = new MenuIconLambda(0, item);
                                    icon = new ComposableLambda(-1930700965, iconContent, true);
                                }
                                MenuScope.addItemDefault(menuScope, label, icon, new ActionLambda(10, item, menuState), 6);
                            } else if (component instanceof ClassificationMenuItem) {
                                if (Build.VERSION.SDK_INT >= 28) {
                                    ClassificationMenuItem classificationItem = (ClassificationMenuItem) component;
                                    if (context != null) {
                                        int actionIndex = classificationItem.actionIndex;
                                        TextClassification classification = classificationItem.classification;
                                        // A negative action index makes one entry from the
                                        // classification itself, with its own label and an icon
                                        // only if it has one. An index of 0 or more picks that
                                        // RemoteAction from the classification's action list.
                                        if (actionIndex < 0) {
                                            MenuLabelLambda label = new MenuLabelLambda(8, classification);
                                            Drawable drawable = classification.getIcon();
                                            ComposableLambda classificationIcon;
                                            if (drawable != null) {
                                                MenuIconLambda iconContent = new MenuIconLambda(1, drawable);
                                                classificationIcon = new ComposableLambda(-1123224187, iconContent, true);
                                            } else {
                                                classificationIcon = null;
                                            }
                                            MenuScope.addItemDefault(menuScope, label, classificationIcon, new ActionLambda(11, context, classification), 6);
                                        } else {
                                            RemoteAction action = (RemoteAction) classification.getActions().get(actionIndex);
                                            // The action at index 0 always gets an icon, and later
                                            // actions get one only when shouldShowIcon is true.
                                            // For example, index 2 with shouldShowIcon false is
                                            // added without an icon.
                                            int isPrimary = actionIndex == 0 ? 1 : 0;
                                            MenuLabelLambda label = new MenuLabelLambda(9, action);
                                            ComposableLambda actionIcon;
                                            if (isPrimary == 0 && !action.shouldShowIcon()) {
                                                actionIcon = null;
                                            } else {
                                                MenuIconLambda iconContent = new MenuIconLambda(2, action);
                                                actionIcon = new ComposableLambda(-1261173016, iconContent, true);
                                            }
                                            MenuScope.addItemDefault(menuScope, label, actionIcon, new ClickLambda(15, action), 6);
                                        }
                                    }
                                }
                            } else if (component instanceof ContextMenuSeparator) {
                                menuScope.entries.add(MenuEntries.SEPARATOR);
                            }
                            i++;
                            // icon is reset after each component, so an item with no leading icon
                            // never reuses the icon of the item before it.
                            icon = null;
                        }
                        return unit;
                    }
                case 9:
                    {
                        // Case 9: handles one pointer change of a selection drag. The selection is
                        // updated only when the manager is enabled, the text is non-empty and the
                        // field state has a layout. In that case the change is consumed and
                        // handled is set, and otherwise both are left alone.
                        SelectionGestureHandler gestureHandler = (SelectionGestureHandler) first;
                        SelectionAdjustment adjustment = (SelectionAdjustment) second;
                        BooleanRef handled = (BooleanRef) third;
                        PointerInputChange change = (PointerInputChange) argument;
                        long position = change.position;
                        TextFieldSelectionManager manager = (TextFieldSelectionManager) gestureHandler.selectionManager;
                        LegacyTextFieldState state;
                        int updated;
                        // The conditions short-circuit left to right, so the state and its layout
                        // are read only for an enabled manager with non-empty text.
                        if (manager.enabled() && manager.currentValue().annotatedString.text.length() != 0 && (state = manager.state) != null && state.getLayoutResult() != null) {
                            gestureHandler.updateSelection(manager.currentValue(), position, false, adjustment);
                            updated = 1;
                        } else {
                            updated = 0;
                        }
                        // handled only ever goes from false to true here, so across several
                        // changes it records whether any of them updated the selection.
                        if (updated != 0) {
                            change.consume();
                            handled.element = true;
                        }
                        return unit;
                    }
                case 10:
                    {
                        // Case 10: adds the standard text actions to a context menu builder, with
                        // a separator before and after them. Cut, copy and paste run their
                        // MenuAction through the captured coroutine scope. Select all and autofill
                        // use MenuCommand directly, and labels and icons come from platform
                        // resources.
                        TextFieldSelectionManager manager = (TextFieldSelectionManager) first;
                        CoroutineScope scope = (CoroutineScope) second;
                        Context context = (Context) third;
                        MenuItemsBuilder builder = (MenuItemsBuilder) argument;
                        MutableObjectList items = builder.items;
                        MutableObjectList menuItems = builder.items;
                        ContextMenuSeparator separator = ContextMenuSeparator.INSTANCE;
                        items.add(separator);
                        TextContextMenuItem autofillCut = TextContextMenuItem.Autofill;
                        // Cut needs a non-collapsed selection, an editable field and a clipboard.
                        // Copy drops the editable condition. Paste needs an editable field, a
                        // clipboard and clipboard contents, so a read-only field with selection
                        // 1..4 offers copy only.
                        int canCut = !TextRange.collapsed(manager.currentValue().selection) && manager.editable() && manager.clipboard != null ? 1 : 0;
                        MenuAction cutAction = new MenuAction(manager, null, 1);
                        ActionLambda cutLauncher = new ActionLambda(scope, cutAction);
                        Resources resources = context.getResources();
                        MenuClickLambda cutClick = new MenuClickLambda(22, cutLauncher, null);
                        if (canCut != 0) {
                            // The platform label is fetched only when the entry is actually added.
                            String string = resources.getString(android.R.string.cut);
                            menuItems.add(new ContextMenuItem(ContextMenuKeys.CUT, string, android.R.attr.actionModeCutDrawable, cutClick));
                        }
                        TextContextMenuItem autofillCopy = TextContextMenuItem.Autofill;
                        int canCopy = !TextRange.collapsed(manager.currentValue().selection) && manager.clipboard != null ? 1 : 0;
                        MenuAction copyAction = new MenuAction(manager, null, 2);
                        ActionLambda copyLauncher = new ActionLambda(scope, copyAction);
                        Resources resources1 = context.getResources();
                        MenuClickLambda copyClick = new MenuClickLambda(22, copyLauncher, null);
                        if (canCopy != 0) {
                            String string = resources1.getString(android.R.string.copy);
                            menuItems.add(new ContextMenuItem(ContextMenuKeys.COPY, string, android.R.attr.actionModeCopyDrawable, copyClick));
                        }
                        TextContextMenuItem autofillPaste = TextContextMenuItem.Autofill;
                        int canPaste = manager.editable() && ((Boolean) manager.clipboardHasContents.getValue()).booleanValue() && manager.clipboard != null ? 1 : 0;
                        MenuAction pasteAction = new MenuAction(manager, null, 3);
                        ActionLambda pasteLauncher = new ActionLambda(scope, pasteAction);
                        Resources resources2 = context.getResources();
                        MenuClickLambda pasteClick = new MenuClickLambda(22, pasteLauncher, null);
                        if (canPaste != 0) {
                            String string = resources2.getString(android.R.string.paste);
                            menuItems.add(new ContextMenuItem(ContextMenuKeys.PASTE, string, android.R.attr.actionModePasteDrawable, pasteClick));
                        }
                        TextContextMenuItem autofillSelectAll = TextContextMenuItem.Autofill;
                        // Select all is hidden when the selection already covers the whole text.
                        // With text of length 5, selection 0..5 hides it, and selection 2..2
                        // shows it.
                        int canSelectAll = TextRange.max(manager.currentValue().selection) - TextRange.min(manager.currentValue().selection) != manager.currentValue().annotatedString.text.length() ? 1 : 0;
                        MenuCommand selectAllFallback = new MenuCommand(manager, 0);
                        MenuCommand selectAllCommand = new MenuCommand(manager, 1);
                        Resources resources3 = context.getResources();
                        MenuClickLambda selectAllClick = new MenuClickLambda(22, selectAllCommand, selectAllFallback);
                        if (canSelectAll != 0) {
                            String string = resources3.getString(android.R.string.selectAll);
                            menuItems.add(new ContextMenuItem(ContextMenuKeys.SELECT_ALL, string, android.R.attr.actionModeSelectAllDrawable, selectAllClick));
                        }
                        // Autofill is offered only from API 26, and only for an editable field
                        // whose selection is collapsed. Its key, label and icon come from the
                        // Autofill entry.
                        if (Build.VERSION.SDK_INT >= 26) {
                            TextContextMenuItem autofill = TextContextMenuItem.Autofill;
                            int canAutofill = manager.editable() && TextRange.collapsed(manager.currentValue().selection) ? 1 : 0;
                            MenuCommand autofillCommand = new MenuCommand(manager, 2);
                            Resources resources4 = context.getResources();
                            MenuClickLambda autofillClick = new MenuClickLambda(22, autofillCommand, null);
                            if (canAutofill != 0) {
                                Object key = autofill.key;
                                String string = resources4.getString(autofill.labelRes);
                                int iconRes = autofill.iconRes;
                                menuItems.add(new ContextMenuItem(key, string, iconRes, autofillClick));
                            }
                        }
                        // The same separator instance closes the group, so the added items sit
                        // between two separators.
                        menuItems.add(separator);
                        return unit;
                    }
                // Each of these helpers reads the same three captures, cast to its own types.
                case 11:
                    return observeLifecycle(argument);
                case 12:
                    return launchScrollAnimation(argument);
                case 13:
                    return createDragState(argument);
                case 14:
                    return attachCallback(argument);
                case 15:
                    return applyScrollTranslation(argument);
                case 16:
                    return putUniqueKey(argument);
                default:
                    {
                        // Default case: handles an activity result whose log text speaks of a GPS
                        // setting. A granted result either asks to enable Bluetooth, when an
                        // adapter exists and is off, or reports readiness through onReady with
                        // true. Any other result only logs, and onReady is not called.
                        Function1 onReady = (Function1) first;
                        ActivityResultLauncher launcher = (ActivityResultLauncher) second;
                        Lazy bluetoothAdapter = (Lazy) third;
                        ActivityResult result = (ActivityResult) argument;
                        // A null result throws here, before anything is logged.
                        Intrinsics.checkNotNullParameter(result, "result");
                        boolean granted;
                        // -1 is RESULT_OK
                        if (result.resultCode == -1) {
                            granted = true;
                        } else {
                            granted = false;
                        }
                        String message = "GPS setting granted " + granted;
                        // Progress is written to standard output only and does not change what
                        // happens next.
                        System.out.println((Object) message);
                        if (granted) {
                            System.out.println((Object) "GPS is enabled");
                            // A device with no Bluetooth adapter, where the value is null, goes
                            // straight to onReady with true. When the enable request is launched,
                            // onReady is not called here.
                            if ((BluetoothAdapter) bluetoothAdapter.getValue() != null
                                    && !((BluetoothAdapter) bluetoothAdapter.getValue()).isEnabled()) {
                                launcher.launch(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"));
                            } else {
                                onReady.invoke(Boolean.TRUE);
                            }
                        } else {
                            System.out.println((Object) "GPS is disabled, prompting user to enable it");
                        }
                        return unit;
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * General constructor used for every case. The caseIndex given here decides how invoke later
     * reads the three captures.
     */
    public DispatchLambda(Object firstCapture, Object secondCapture, Object thirdCapture, int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
        this.thirdCapture = thirdCapture;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...), and that
        // outer throw is never reached.
        throw (T) thrown;
    }
}
