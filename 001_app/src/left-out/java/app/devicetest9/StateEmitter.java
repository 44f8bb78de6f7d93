package app.devicetest9;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

import java.util.Iterator;
import java.util.List;

public final class StateEmitter implements g6.e_2 {
    public final DeviceTestViewModel viewModel;
    public final int variant;

    public StateEmitter(DeviceTestViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object k(Object obj, H5.c_2 continuation) {
        switch (this.variant) {
            case 0:
                List list = (List) obj;
                g6.H_2 mutableStateFlow = this.viewModel.a;
                Object value;
                TestState testState;
                DeviceTestItem touchscreenItem;
                // The state is re-read and the copy rebuilt until f accepts the update against the
                // value it was built from.
                do {
                    value = mutableStateFlow.getValue();
                    testState = (TestState) value;
                    // Takes the first TOUCHSCREEN item, or a default item when there is none. Mask
                    // 254 keeps every field except currentTest.
                    Iterator it = list.iterator();
                    Object next;
                    do {
                        if (!it.hasNext()) {
                            next = null;
                            break;
                        }
                        next = it.next();
                    } while (((DeviceTestItem) next).test != TestType.TOUCHSCREEN);
                    touchscreenItem = (DeviceTestItem) next;
                } while (!mutableStateFlow.f(value, TestState.copy(testState,
                        touchscreenItem == null ? new DeviceTestItem(null, null, false, null, null, null, null, 255) : touchscreenItem,
                        false, 0, 0, 0L, 0L, null, false, 254)));
                return D5.p_2.a;
            default:
                // Only an explicit TRUE marks the test DAMAGED. False or null does nothing.
                if (S5.i_2.a((Boolean) obj, Boolean.TRUE)) {
                    this.viewModel.onSystemEvent(TestResult.DAMAGED);
                }
                return D5.p_2.a;
        }
    }
}
