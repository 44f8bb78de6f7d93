/*
 * Callback with two behaviours chosen by kind, both writing the DeviceTestViewModel's state
 * through compareAndSet loops. Kind 0 takes an integer count. The first positive count marks the
 * test started, maxCount keeps the highest count, and a count of zero after the start launches
 * HealthPollLoop kind 2. Any other kind takes a list of coordinates and stores it as touchPoints.
 */
package app.devicetest6;

import cafe.adriel.voyager.core.model.ScreenModelKt;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class TestStateUpdater implements Function1 {
    public final int kind;
    public final DeviceTestViewModel viewModel;

    public TestStateUpdater(DeviceTestViewModel viewModel, int i) {
        this.kind = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object arg) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                int intValue = (Integer) arg;
                DeviceTestViewModel deviceTestViewModel = this.viewModel;
                StateFlow stateFlowHolder = deviceTestViewModel.getState();
                // Once closed is set, counts are dropped and neither the state nor maxCount
                // changes.
                if (!deviceTestViewModel.closed) {
                    // For a count of 3 on a test not yet started, mask 31 (binary 011111) clears
                    // bit 32 and sets testStarted to true; later positive counts skip this write.
                    if (intValue > 0 && !((TestState) stateFlowHolder.getValue()).testStarted) {
                        MutableStateFlow mutableStateFlow = deviceTestViewModel.getMutableStateFlow();
                        Object value;
                        do {
                            value = mutableStateFlow.getValue();
                        } while (!mutableStateFlow.compareAndSet(value, TestState.copy((TestState) value, null, false, 0L, 0L, null, true, 31)));
                    }
                    if (intValue > deviceTestViewModel.maxCount) {
                        deviceTestViewModel.maxCount = intValue;
                    }
                    // State is read again here, so HealthPollLoop kind 2 launches only for a zero
                    // count that arrives after testStarted became true.
                    if (((TestState) stateFlowHolder.getValue()).testStarted && intValue == 0) {
                        BuildersKt.launch(ScreenModelKt.getScreenModelScope(deviceTestViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new HealthPollLoop(deviceTestViewModel, 2));
                    }
                }
                return unit;
            default:
                List list = (List) arg;
                // Mask 47 (binary 101111) clears bit 16, so only touchPoints is replaced, by this
                // list.
                Intrinsics.checkNotNullParameter(list, "coordinates");
                DeviceTestViewModel screenModel = this.viewModel;
                screenModel.getClass();
                MutableStateFlow mutableStateFlow2 = screenModel.getMutableStateFlow();
                Object value2;
                do {
                    value2 = mutableStateFlow2.getValue();
                } while (!mutableStateFlow2.compareAndSet(value2, TestState.copy((TestState) value2, null, false, 0L, 0L, list, false, 47)));
                return unit;
        }
    }
}
