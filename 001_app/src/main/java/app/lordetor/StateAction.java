package app.lordetor;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.Iterator;
import java.util.List;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;

/**
 * Function with three behaviours chosen by kind. 0 saves the report. 1 saves it only if
 * no test is still NOT_TESTED, and otherwise shows the warning alert. Any other kind hides the
 * warning alert.
 */
public final class StateAction implements Function0 {
    public final int kind;
    public final DeviceTestController owner;

    public StateAction(DeviceTestController deviceTestController, int i) {
        this.kind = i;
        this.owner = deviceTestController;
    }

    @Override
    public final Object invoke() {
        Object value;
        int i = this.kind;
        DeviceTestController deviceTestController = this.owner;
        switch (i) {
            case 0:
                deviceTestController.saveResults();
                return Unit.INSTANCE;
            case 1:
                List list = ((UiState) deviceTestController.getState().getValue()).lordeTor;
                // An empty test list saves at once.
                if (list == null || !list.isEmpty()) {
                    Iterator it = list.iterator();
                    do {
                        if (!it.hasNext()) {
                            deviceTestController.saveResults();
                            return Unit.INSTANCE;
                        }
                    } while (((DeviceTestItem) it.next()).result != TestResult.NOT_TESTED);
                    MutableStateFlow mutableStateFlow2 = deviceTestController.uiState;
                    Object value2;
                    // mask 183: show the warning alert, clear showTestReportSaved, keep the rest
                    do {
                        // Compare-and-set loop: if another update lands between the read and the
                        // write, the copy is rebuilt from the newer state instead of overwriting
                        // it.
                        value2 = mutableStateFlow2.getValue();
                    } while (!mutableStateFlow2.compareAndSet(value2, UiState.copy((UiState) value2, null, null, true, false, false, 183)));
                    return Unit.INSTANCE;
                }
                deviceTestController.saveResults();
                return Unit.INSTANCE;
            default:
                MutableStateFlow mutableStateFlow3 = deviceTestController.uiState;
                // mask 247: hide the warning alert, keep the rest
                do {
                    // Same retry loop, so a concurrent update to uiState is not lost.
                    value = mutableStateFlow3.getValue();
                } while (!mutableStateFlow3.compareAndSet(value, UiState.copy((UiState) value, null, null, false, false, false, 247)));
                return Unit.INSTANCE;
        }
    }
}
