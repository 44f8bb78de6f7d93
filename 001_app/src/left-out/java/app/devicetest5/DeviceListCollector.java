package app.devicetest5;

import D5.p_2;

import g6.H_2;

import java.util.Iterator;
import java.util.List;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestType;

/**
 * kind 0 picks the microphone test from the list; any other kind hands the list to updateDevices.
 */
public final class DeviceListCollector implements g6.e_2 {
    public final int kind;
    public final DeviceTestViewModel viewModel;

    public DeviceListCollector(DeviceTestViewModel viewModel, int i) {
        this.kind = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Object k(Object value, H5.c_2 continuation) {
        switch (this.kind) {
            case 0:
                Iterable<DeviceTestItem> devices = (List) value;
                H_2 mutableState = this.viewModel.a;
                Object observableStateFlow;
                DeviceTestItem filteredItem;
                // The search runs again on each retry, since the loop repeats while f returns
                // false.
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
                    filteredItem = (DeviceTestItem) match;
                } while (!mutableState.f(observableStateFlow, DeviceTestState.copyState((DeviceTestState) observableStateFlow, filteredItem == null ? new DeviceTestItem(null, null, false, null, null, null, null, 255) : filteredItem, false, null, null, false, null, 0.0f, 126)));
                return p_2.a;
            default:
                List devices2 = (List) value;
                this.viewModel.updateDevices(devices2);
                return p_2.a;
        }
    }
}
