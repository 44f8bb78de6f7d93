package app.devicetest;

import A0.y0_2;

import D5.p_2;

import d6.c0_2;
import d6.v_2;

import g6.H_2;

import app.util.DeviceTestComposables;

import diagnostic.model.IndividualDeviceTestItem;

/**
 * classId 0 expects an IndividualDeviceTestItem and selects it. Any other classId expects a
 * Boolean and forwards it to completeTests.
 */
public final class TestSelectionHandler implements R5.c_2 {
    public final int classId;
    public final DeviceTestViewModel viewModel;

    public TestSelectionHandler(DeviceTestViewModel deviceTestViewModel, int i) {
        this.classId = i;
        this.viewModel = deviceTestViewModel;
    }

    @Override
    public final Object e(Object obj) {
        if (this.classId != 0) {
            boolean booleanValue = (Boolean) obj;
            this.viewModel.completeTests(booleanValue);
            return p_2.a;
        }
        IndividualDeviceTestItem individualTest = (IndividualDeviceTestItem) obj;
        S5.i_2.e(individualTest, "it");
        DeviceTestViewModel deviceTestViewModel = this.viewModel;
        deviceTestViewModel.getClass();
        H_2 stateFlow = deviceTestViewModel.state;
        // This is a compare-and-set loop. Mask 31 keeps every other field and replaces only
        // individualCurrentTest. The loop retries until no concurrent update slips in between read
        // and write.
        while (true) {
            Object value = stateFlow.getValue();
            DeviceTestState deviceTestState = (DeviceTestState) value;
            if (stateFlow.f(value, DeviceTestState.copy(deviceTestState, null, false, false, null, individualTest, 31))) {
                break;
            }
        }
        // Start the test job only when none is running
        c0_2 job = deviceTestViewModel.pendingJob;
        if (job == null || !job.c()) {
            // The new job is stored in pendingJob, so a later selection finds it and does not
            // launch a second one.
            deviceTestViewModel.pendingJob = v_2.s(DeviceTestComposables.screenModelScope(deviceTestViewModel), null, new y0_2(deviceTestViewModel, null, 9), 3);
        }
        return p_2.a;
    }
}
