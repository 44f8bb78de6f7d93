/*
 * Flow collector that feeds emitted values into a DeviceTestViewModel's state, with behaviour
 * chosen by kind. Kind 0 takes a list of DeviceTestItem and stores the HARDWARE_BUTTONS entry as
 * currentTest. Kinds 1 to 4 take a Boolean and dispatch a FlagSetter for volumeUp, volumeDown,
 * powerButton or ringerSwitch. emit returns Unit without suspending.
 */
package app.devicetest3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestType;


import java.util.Iterator;
import java.util.List;

public final class StateCollector implements FlowCollector<Object> {
    public final int kind;
    public final DeviceTestViewModel owner;

    public StateCollector(DeviceTestViewModel deviceTestViewModel, int i) {
        this.kind = i;
        this.owner = deviceTestViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                Object obj2;
                List list = (List) obj;
                MutableStateFlow mutableStateFlow = this.owner.getMutableStateFlow();
                // Reads again and rebuilds the update until compareAndSet accepts it for the value just read.
                while (true) {
                    obj2 = mutableStateFlow.getValue();
                    TestState testState = (TestState) obj2;
                    // pick the hardware buttons test out of the emitted list
                    Iterator it = list.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            // With no match obj ends as null and a blank DeviceTestItem is stored,
                            // so an empty list replaces currentTest rather than keeping the old
                            // one; among several matching entries the first wins.
                            obj = null;
                            break;
                        }
                        obj = it.next();
                        if (((DeviceTestItem) obj).test == TestType.HARDWARE_BUTTONS) {
                            break;
                        }
                    }
                    DeviceTestItem deviceTestItem = (DeviceTestItem) obj;
                    // Mask 254 clears only bit 1, so currentTest is the single field replaced and
                    // the button flags are untouched.
                    if (mutableStateFlow.compareAndSet(obj2, TestState.copy$default(testState, deviceTestItem == null ? new DeviceTestItem(null, null, false, null, null, null, null, 255) : deviceTestItem, false, false, false, false, false, false, false, 254))) {
                        break;
                    }
                }
                return Unit.INSTANCE;
            case 1:
                // Kind n maps to FlagSetter kind n - 1; because dispatch checks the pass condition
                // after each update, whichever flag arrives last triggers reportResult(PASS).
                DeviceTestViewModel.dispatch(this.owner, new FlagSetter((Boolean) obj, 0));
                return Unit.INSTANCE;
            case 2:
                DeviceTestViewModel.dispatch(this.owner, new FlagSetter((Boolean) obj, 1));
                return Unit.INSTANCE;
            case 3:
                DeviceTestViewModel.dispatch(this.owner, new FlagSetter((Boolean) obj, 2));
                return Unit.INSTANCE;
            default:
                DeviceTestViewModel.dispatch(this.owner, new FlagSetter((Boolean) obj, 3));
                return Unit.INSTANCE;
        }
    }
}
