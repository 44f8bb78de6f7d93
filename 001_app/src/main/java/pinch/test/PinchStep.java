/*
 * Handles the pinch gesture and draws the pinch screen, chosen by lambdaKind: the one-argument
 * constructor gives kind 0 and the two-argument one gives kind 1. Kind 0 takes the touch points
 * and a list of TouchData pointers, then writes touchPoints, testStarted, isPinching and scale
 * into the view model's state, each in its own compare-and-set retry loop. The scale changes by
 * the ratio of the first two pointers' current distance to their previous one. Reaching 4.275
 * marks the pinch as detected and submits PASS. Kind 1 renders PinchTestContent.
 */
package pinch.test;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import diagnostic.model.TestResult;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Callback shared by the pinch test screen.
 *
 * Variant 0 receives the touch points and pointer records, updates the test state
 * (touch points, test started flag, pinching flag, scale) and passes the test once the
 * scale nearly reaches its maximum. The other variant renders the pinch test content.
 */
public final class PinchStep implements Function2<Object, Object, Object> {
    public final int lambdaKind;
    public final TestViewModel viewModel;

    public PinchStep(TestViewModel viewModel) {
        this.lambdaKind = 0;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.lambdaKind) {
            case 0:
                List touchPoints = (List) obj;
                List touchPointers = (List) obj2;
                Intrinsics.checkNotNullParameter(touchPoints, "points");
                Intrinsics.checkNotNullParameter(touchPointers, "pointers");
                TestViewModel viewModel = this.viewModel;
                StateFlow stateFlowHolder = viewModel.getState();
                MutableStateFlow mutableStateFlow = viewModel.getMutableStateFlow();
                // Once a pass has been recorded, pinchDetected stays true, so every later touch
                // returns at once without changing the state.
                if (!viewModel.pinchDetected) {
                    // Retry loop: re-read the value and try again until compareAndSet accepts the
                    // swap. Mask 1007 keeps every field except touchPoints.
                    while (true) {
                        Object value = mutableStateFlow.getValue();
                        if (mutableStateFlow.compareAndSet(value, TestState.copy$default((TestState) value, null, false, 0L, 0L, touchPoints, 0.0f, false, false, 1007))) {
                            break;
                        }
                    }
                    // This method only ever sets testStarted and never clears it, and it does so
                    // only when at least one touch point arrives; an empty list does not start the
                    // test.
                    if (!touchPoints.isEmpty() && !((TestState) stateFlowHolder.getValue()).testStarted) {
                        while (true) {
                            Object value2 = mutableStateFlow.getValue();
                            // Mask 767 keeps every field except testStarted, which becomes true.
                            if (mutableStateFlow.compareAndSet(value2, TestState.copy$default((TestState) value2, null, false, 0L, 0L, null, 0.0f, true, false, 767))) {
                                break;
                            }
                        }
                    }
                    boolean fingersApart = touchPointers.size() >= 2;
                    while (true) {
                        Object value3 = mutableStateFlow.getValue();
                        // Mask 511 keeps every field except isPinching, so that flag tracks
                        // whether two or more pointers are down in this call.
                        if (mutableStateFlow.compareAndSet(value3, TestState.copy$default((TestState) value3, null, false, 0L, 0L, null, 0.0f, false, fingersApart, 511))) {
                            break;
                        }
                    }
                    // Only the first two pointers are measured; a third or later finger has no
                    // effect on the scale.
                    if (touchPointers.size() >= 2) {
                        TouchData finger1 = (TouchData) touchPointers.get(0);
                        TouchData finger2 = (TouchData) touchPointers.get(1);
                        float curDelta = distance(finger1.current, finger2.current);
                        float prevDelta = distance(finger1.previous, finger2.previous);
                        // A previous distance of zero would make the ratio infinite or NaN, so
                        // that step is skipped and the scale stays as it was.
                        if (prevDelta != 0.0f) {
                            StateFlow stateFlowHolder2 = viewModel.getState();
                            MutableStateFlow mutableStateFlow2 = viewModel.getMutableStateFlow();
                            // The ratio multiplies onto the stored scale. From 2.0, fingers moving
                            // from 100 to 150 apart give 2.0 times 1.5 = 3.0. A further move from
                            // 3.5 by the same ratio gives 5.25, which the next line clamps to 4.5.
                            float rawScale = ((TestState) stateFlowHolder2.getValue()).scale * (curDelta / prevDelta);
                            float newScale = RangesKt.coerceIn(rawScale, 1.0f, 4.5f);
                            // 4.275 is 95% of the maximum scale of 4.5
                            boolean detected = newScale >= 4.275f;
                            while (true) {
                                Object value4 = mutableStateFlow2.getValue();
                                // Mask 991 keeps every field except scale.
                                if (mutableStateFlow2.compareAndSet(value4, TestState.copy$default((TestState) value4, null, false, 0L, 0L, null, newScale, false, false, 991))) {
                                    break;
                                }
                            }
                            if (detected) {
                                // The flag is set before submitResult, so touches that arrive
                                // during or after the submission are turned away by the check at
                                // the top.
                                viewModel.pinchDetected = true;
                                viewModel.submitResult(TestResult.PASS);
                            }
                        }
                    } else {
                        // With fewer than two pointers the scale is left untouched, and only
                        // isPinching is written, as false.
                        while (true) {
                            Object value5 = mutableStateFlow.getValue();
                            if (mutableStateFlow.compareAndSet(value5, TestState.copy$default((TestState) value5, null, false, 0L, 0L, null, 0.0f, false, false, 511))) {
                                break;
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                Composer composer = (Composer) obj;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                // Kind 1 uses its first argument as the Composer and draws the screen for this
                // view model.
                PinchComposables.PinchTestContent(this.viewModel, composer, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }

    /** The distance between two packed offsets (x in the high 32 bits, y in the low 32 bits). */
    private static float distance(long a, long b) {
        // Float.intBitsToFloat turns each 32-bit half back into a coordinate; for dx 3 and dy 4
        // the result is sqrt(9 + 16) = 5.
        float dx = Float.intBitsToFloat((int) (a >> 32)) - Float.intBitsToFloat((int) (b >> 32));
        float dy = Float.intBitsToFloat((int) a) - Float.intBitsToFloat((int) b);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * The marker value is not read; calling this constructor is what selects kind 1.
     */
    public PinchStep(TestViewModel viewModel, int marker) {
        this.lambdaKind = 1;
        this.viewModel = viewModel;
    }
}
