/*
 * Collects lists from a flow and hands each one to a DeviceTestViewModel, with index choosing the
 * target: 0 goes to applySelection and any other value to updateIndividualSelection. emit passes
 * no continuation on and returns Unit.
 */
package app.cameratest;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.List;

public final class DeviceListCallback implements FlowCollector {
    /**
     * Fixed at construction; it picks which view model method each emitted list reaches.
     */
    public final int index;
    public final DeviceTestViewModel viewModel;

    public DeviceListCallback(DeviceTestViewModel deviceTestViewModel, int i) {
        this.index = i;
        this.viewModel = deviceTestViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.index) {
            case 0:
                List list = (List) obj;
                DeviceTestViewModel deviceTestViewModel = this.viewModel;
                deviceTestViewModel.applySelection(list);
                return Unit.INSTANCE;
            default:
                List list2 = (List) obj;
                DeviceTestViewModel deviceTestViewModel2 = this.viewModel;
                deviceTestViewModel2.updateIndividualSelection(list2);
                return Unit.INSTANCE;
        }
    }
}
