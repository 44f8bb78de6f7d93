/*
 * Click callback tied to a DeviceTestViewModel. classId 0 takes a DeviceTestItem2, makes it
 * individualCurrentTest in mutableState, then launches a DeviceTestTask in the screen model scope
 * unless pendingJob is still active. Any other classId passes a Boolean to completeTests.
 */
package app.devicetest;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

import cafe.adriel.voyager.core.model.ScreenModelKt;

import diagnostic.model.DeviceTestItem2;

public final class TestSelectionHandler implements Function1<Object, Unit> {
    public final int classId;
    public final DeviceTestViewModel viewModel;

    public TestSelectionHandler(DeviceTestViewModel deviceTestViewModel, int i) {
        this.classId = i;
        this.viewModel = deviceTestViewModel;
    }

    @Override
    public final Unit invoke(Object obj) {
        if (this.classId != 0) {
            // Unboxing throws NullPointerException if obj is null.
            boolean booleanValue = (Boolean) obj;
            this.viewModel.completeTests(booleanValue);
            return Unit.INSTANCE;
        }
        DeviceTestItem2 individualTest = (DeviceTestItem2) obj;
        Intrinsics.checkNotNullParameter(individualTest, "it");
        DeviceTestViewModel deviceTestViewModel = this.viewModel;
        deviceTestViewModel.getClass();
        MutableStateFlow stateFlow = deviceTestViewModel.mutableState;
        while (true) {
            Object value = stateFlow.getValue();
            DeviceTestState deviceTestState = (DeviceTestState) value;
            // The copy is made from the value just read, so if another update lands first,
            // compareAndSet fails and the loop retries on the newer value.
            if (stateFlow.compareAndSet(value, DeviceTestState.copy(deviceTestState, null, false, false, null, individualTest, 31))) {
                break;
            }
        }
        // Start the test job only when none is running
        Job job = deviceTestViewModel.pendingJob;
        // mutableState is updated even while a job is active; that job is not cancelled, and
        // pendingJob is replaced only once it is null or no longer active.
        if (job == null || !job.isActive()) {
            deviceTestViewModel.pendingJob = BuildersKt.launch(ScreenModelKt.getScreenModelScope(deviceTestViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new DeviceTestTask(deviceTestViewModel, 3));
        }
        return Unit.INSTANCE;
    }
}
