/*
 * Collects lists from a flow into a CameraTestViewModel, with index choosing how each list is
 * handled. Index 0 picks the REAR_CAMERA entry from a list of overall tests and makes it the
 * state's currentTest. Any other index passes the list to updateIndividualTests. emit returns Unit
 * without passing the continuation on.
 */
package app.cameratest;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestType;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.Iterator;
import java.util.List;

public final class DeviceListCollector implements FlowCollector {
    public final int index;
    public final CameraTestViewModel viewModel;

    public DeviceListCollector(CameraTestViewModel cameraTestViewModel, int i) {
        this.index = i;
        this.viewModel = cameraTestViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.index) {
            case 0:
                List<DeviceTestItem> list = (List) obj;
                MutableStateFlow mutableStateFlow = this.viewModel._state;
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    TestState testState = (TestState) value;
                    Iterator it = list.iterator();
                    Object found;
                    while (true) {
                        if (!it.hasNext()) {
                            found = null;
                            break;
                        }
                        found = it.next();
                        DeviceTestItem deviceTestItem = (DeviceTestItem) found;
                        // The first REAR_CAMERA item wins, and items of other test types are
                        // ignored.
                        if (deviceTestItem.test == TestType.REAR_CAMERA) {
                            break;
                        }
                    }
                    DeviceTestItem deviceTestItem2 = (DeviceTestItem) found;
                    if (deviceTestItem2 == null) {
                        // A list with no rear camera entry sets a blank item instead of keeping
                        // the previous currentTest.
                        deviceTestItem2 = new DeviceTestItem(null, null, false, null, null, null, null, 255);
                    }
                    // Mask 1022 clears only bit 1, so only currentTest changes; the search runs
                    // again over the same list whenever compareAndSet fails.
                    if (mutableStateFlow.compareAndSet(value, TestState.copy(testState, deviceTestItem2, null, null, false, false, null, false, false, null, 1022))) {
                        return Unit.INSTANCE;
                    }
                }
            default:
                List list2 = (List) obj;
                // The same refresh that submitResult performs, rebuilding the sub-test list and
                // the current sub-test from this list.
                this.viewModel.updateIndividualTests(list2);
                return Unit.INSTANCE;
        }
    }
}
