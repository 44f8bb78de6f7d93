/*
 * Receives list emissions for a DeviceTestViewModel without suspending. With classId 0 it finds
 * the first DeviceTestItem whose test is CHARGE, or builds a default item when there is none, and
 * stores it as currentTest in mutableState. Any other classId hands the list to
 * updateIndividualResults.
 */
package app.devicetest;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestType;

import java.util.Iterator;
import java.util.List;

public final class StateFlowCollector implements FlowCollector<Object> {
    public final int classId;
    public final DeviceTestViewModel viewModel;

    public StateFlowCollector(DeviceTestViewModel deviceTestViewModel, int i) {
        this.classId = i;
        this.viewModel = deviceTestViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        DeviceTestItem deviceTestItem;
        if (this.classId != 0) {
            this.viewModel.updateIndividualResults((List) obj);
            return Unit.INSTANCE;
        }
        List list = (List) obj;
        MutableStateFlow stateFlow = this.viewModel.mutableState;
        // Retry until the state update wins the compare-and-set
        while (true) {
            Object value = stateFlow.getValue();
            DeviceTestState deviceTestState = (DeviceTestState) value;
            Iterator it = list.iterator();
            // The first CHARGE item wins when several match; an empty list or no match leaves
            // deviceTestItem null.
            while (true) {
                if (it.hasNext()) {
                    Object next = it.next();
                    if (((DeviceTestItem) next).test == TestType.CHARGE) {
                        deviceTestItem = (DeviceTestItem) next;
                        break;
                    }
                } else {
                    deviceTestItem = null;
                    break;
                }
            }
            if (deviceTestItem == null) {
                deviceTestItem = new DeviceTestItem(null, null, false, null, null, null, null, 255);
            }
            // The copy is rebuilt from the freshly read value on each pass, so a concurrent change
            // to other fields is kept; mask 62 keeps the existing list and test, so the null
            // arguments are never used.
            if (stateFlow.compareAndSet(value, DeviceTestState.copy(deviceTestState, deviceTestItem, false, false, null, null, 62))) {
                return Unit.INSTANCE;
            }
        }
    }
}
