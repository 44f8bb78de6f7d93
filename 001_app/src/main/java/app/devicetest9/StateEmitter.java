/*
 * Feeds flow values into DeviceTestViewModel, with variant choosing how. Variant 0 takes a list of
 * DeviceTestItem and stores its first TOUCHSCREEN item as currentTest. Any other variant takes a
 * Boolean and, only when it is TRUE, ends the test with DAMAGED through onSystemEvent.
 */
package app.devicetest9;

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

public final class StateEmitter implements FlowCollector<Object> {
    public final DeviceTestViewModel viewModel;
    public final int variant;

    public StateEmitter(DeviceTestViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                // A value that is not a List throws ClassCastException here, and any element that
                // is not a DeviceTestItem throws when the search reaches it.
                List list = (List) obj;
                MutableStateFlow mutableStateFlow = this.viewModel.getMutableStateFlow();
                Object value;
                TestState testState;
                DeviceTestItem touchscreenItem;
                // The state is re-read and the copy rebuilt until compareAndSet accepts the update
                // against the value it was built from.
                do {
                    value = mutableStateFlow.getValue();
                    testState = (TestState) value;
                    // The search restarts on each retry; with several TOUCHSCREEN items the first
                    // one wins.
                    Iterator it = list.iterator();
                    Object next;
                    do {
                        if (!it.hasNext()) {
                            next = null;
                            break;
                        }
                        next = it.next();
                    } while (((DeviceTestItem) next).test != TestType.TOUCHSCREEN);
                    // No match leaves null, and a fresh DeviceTestItem built with mask 255 is
                    // stored instead; copy's mask 254 keeps every other field.
                    touchscreenItem = (DeviceTestItem) next;
                } while (!mutableStateFlow.compareAndSet(value, TestState.copy(testState,
                        touchscreenItem == null ? new DeviceTestItem(null, null, false, null, null, null, null, 255) : touchscreenItem,
                        false, 0, 0, 0L, 0L, null, false, 254)));
                return Unit.INSTANCE;
            default:
                if (Intrinsics.areEqual((Boolean) obj, Boolean.TRUE)) {
                    this.viewModel.onSystemEvent(TestResult.DAMAGED);
                }
                return Unit.INSTANCE;
        }
    }
}
