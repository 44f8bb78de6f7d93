/*
 * Reacts to values pushed by a flow in one of two ways, chosen by lambdaKind. Kind 0 takes a list
 * of device test items, picks the first whose test is PINCH, and writes it into the view model's
 * state as currentTest through a compare-and-set retry loop. Any other kind takes a Boolean and
 * reports the test as DAMAGED through submitResult only when that Boolean is true.
 */
package pinch.test;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Flow collector of the pinch test: variant 0 picks the pinch test item from the device tests,
 * the other variant fails the test as damaged when it receives true.
 */
public final class PinchFinder implements FlowCollector<Object> {
    public final int lambdaKind;
    public final TestViewModel viewModel;

    public PinchFinder(TestViewModel viewModel, int lambdaKind) {
        this.lambdaKind = lambdaKind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Object found;
        switch (this.lambdaKind) {
            case 0:
                List<DeviceTestItem> tests = (List) obj;
                MutableStateFlow mutableStateFlow = this.viewModel.getMutableStateFlow();
                // The search runs again on every retry, so a failed compareAndSet repeats the scan
                // of the same list before it tries the newer state.
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    TestState currentState = (TestState) value;
                    Iterator iterator = tests.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            found = null;
                            break;
                        }
                        Object element = iterator.next();
                        DeviceTestItem item = (DeviceTestItem) element;
                        // The first PINCH item wins, and any later duplicates in the list are
                        // ignored.
                        if (item.test == TestType.PINCH) {
                            found = element;
                            break;
                        }
                    }
                    DeviceTestItem deviceTestItem = (DeviceTestItem) found;
                    // An empty list, or one with no PINCH item, falls back to a newly built
                    // DeviceTestItem, so this branch never writes a null currentTest.
                    if (deviceTestItem == null) {
                        deviceTestItem = new DeviceTestItem(null, null, false, null, null, null, null, 255);
                    }
                    // Mask 1022 keeps every field except currentTest.
                    if (mutableStateFlow.compareAndSet(value, TestState.copy$default(currentState, deviceTestItem, false, 0L, 0L, null, 0.0f, false, false, 1022))) {
                        break;
                    }
                }
                return Unit.INSTANCE;
            default:
                // areEqual also accepts null, so a null or false value leaves the test running and
                // returns without a state change.
                if (Intrinsics.areEqual((Boolean) obj, Boolean.TRUE)) {
                    this.viewModel.submitResult(TestResult.DAMAGED);
                }
                return Unit.INSTANCE;
        }
    }
}
