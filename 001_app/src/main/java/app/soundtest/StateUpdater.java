/*
 * Flow collector that writes into the sound test view model's state according to mode. Mode 0
 * receives a list of DeviceTestItem and makes the headphones item the current test; any other mode
 * marks the sound as finished. Each update retries compare-and-set until it succeeds, and emit
 * returns Unit without suspending.
 */
package app.soundtest;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.Iterator;
import java.util.List;

public final class StateUpdater implements FlowCollector<Object> {
    public final int mode;
    public final SoundTestViewModel viewModel;

    public StateUpdater(SoundTestViewModel soundTestViewModel, int mode) {
        this.mode = mode;
        this.viewModel = soundTestViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0:
                Object value;
                TestState testState;
                DeviceTestItem deviceTestItem;
                List list = (List) obj;
                SoundTestViewModel soundTestViewModel = this.viewModel;
                MutableStateFlow mutableStateFlow = soundTestViewModel.state;
                // The list is searched again on each retry. The first HEADPHONES item wins;
                // without one, a default DeviceTestItem built with mask 255 is used. Mask 62 keeps
                // every field except currentTest.
                do {
                    value = mutableStateFlow.getValue();
                    testState = (TestState) value;
                    // Find the headphones test among the device tests
                    Iterator it = list.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            Object next = it.next();
                            if (((DeviceTestItem) next).test == TestType.HEADPHONES) {
                                deviceTestItem = (DeviceTestItem) next;
                                break;
                            }
                        } else {
                            deviceTestItem = null;
                            break;
                        }
                    }
                } while (!mutableStateFlow.compareAndSet(value, TestState.copy$default(testState, deviceTestItem == null ? new DeviceTestItem(null, null, false, null, null, null, null, 255) : deviceTestItem, false, false, false, false, 0.0f, 62)));
                break;
            default:
                Object value2;
                SoundTestViewModel soundTestViewModel2 = this.viewModel;
                MutableStateFlow mutableStateFlow2 = soundTestViewModel2.state;
                // Mask 55 keeps every field except soundFinished, which becomes true.
                do {
                    value2 = mutableStateFlow2.getValue();
                } while (!mutableStateFlow2.compareAndSet(value2, TestState.copy$default((TestState) value2, null, false, false, true, false, 0.0f, 55)));
                break;
        }
        return Unit.INSTANCE;
    }
}
