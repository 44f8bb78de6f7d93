/*
 * Flow collector with two behaviours chosen by kind, feeding DeviceTestViewModel. Kind 0 receives
 * a list of test items and makes the first multitouch item the current test. Any other kind
 * receives a Boolean and, on true, records the result DAMAGED through updateStatus. emit returns
 * Unit without suspending.
 */
package app.devicetest6;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.Iterator;
import java.util.List;

public final class TouchFlowHandler implements FlowCollector<Object> {
    public final int kind;
    public final DeviceTestViewModel viewModel;

    public TouchFlowHandler(DeviceTestViewModel viewModel, int i) {
        this.kind = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                Iterable iterable = (List) obj;
                MutableStateFlow mutableStateFlow = this.viewModel.getMutableStateFlow();
                Object obj2;
                TestState testState;
                DeviceTestItem deviceTestItem;
                // The search runs again on every compareAndSet retry. If no multitouch item
                // exists, currentTest becomes a fresh default item, and mask 62 changes only that
                // field.
                do {
                    obj2 = mutableStateFlow.getValue();
                    testState = (TestState) obj2;
                    // Find the first multitouch test in the list, or null if there is none.
                    Iterator it = iterable.iterator();
                    Object obj3;
                    do {
                        if (!it.hasNext()) {
                            obj3 = null;
                            break;
                        }
                        obj3 = it.next();
                    } while (((DeviceTestItem) obj3).test != TestType.MULTITOUCH);
                    deviceTestItem = (DeviceTestItem) obj3;
                } while (!mutableStateFlow.compareAndSet(obj2, TestState.copy(testState, deviceTestItem == null ? new DeviceTestItem(null, null, false, null, null, null, null, 255) : deviceTestItem, false, 0L, 0L, null, false, 62)));
                break;
            default:
                // areEqual is null-safe, so a false or null value does nothing.
                if (Intrinsics.areEqual((Boolean) obj, Boolean.TRUE)) {
                    this.viewModel.updateStatus(TestResult.DAMAGED);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
