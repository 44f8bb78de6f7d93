/*
 * Takes device lists emitted by a flow and applies them to a DeviceTestViewModel, picked by kind.
 * Kind 0 makes the first microphone item the current test, and any other kind passes the list to
 * updateDevices. Both paths return Unit.INSTANCE after the state is written.
 */
package app.devicetest5;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.Iterator;
import java.util.List;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestType;

public final class DeviceListCollector implements FlowCollector<Object> {
    public final int kind;
    public final DeviceTestViewModel viewModel;

    public DeviceListCollector(DeviceTestViewModel viewModel, int i) {
        this.kind = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.kind) {
            case 0:
                Iterable<DeviceTestItem> devices = (List) value;
                MutableStateFlow mutableState = this.viewModel._state;
                Object observableStateFlow;
                DeviceTestItem filteredItem;
                // Read, search and compareAndSet repeat until no other writer has changed the
                // state in between. Because the search sits inside the loop, it runs again on each
                // pass.
                do {
                    observableStateFlow = mutableState.getValue();
                    Iterator iterator = devices.iterator();
                    Object match = null;
                    while (true) {
                        if (iterator.hasNext()) {
                            Object element = iterator.next();
                            DeviceTestItem it = (DeviceTestItem) element;
                            if (it.test == TestType.MICROPHONE) {
                                match = element;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    // Only the first MICROPHONE item counts. With none, a fresh DeviceTestItem
                    // built from nulls and false is stored instead. Mask 126 (only bit 1 clear)
                    // makes copyState replace currentTest alone.
                    filteredItem = (DeviceTestItem) match;
                } while (!mutableState.compareAndSet(observableStateFlow, DeviceTestState.copyState((DeviceTestState) observableStateFlow, filteredItem == null ? new DeviceTestItem(null, null, false, null, null, null, null, 255) : filteredItem, false, null, null, false, null, 0.0f, 126)));
                return Unit.INSTANCE;
            default:
                List devices2 = (List) value;
                this.viewModel.updateDevices(devices2);
                return Unit.INSTANCE;
        }
    }
}
