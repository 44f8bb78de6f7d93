package app.devicetest6;

import app.util.DeviceTestComposables;

import coroutines.CoroutineBuilders;

import flow.MutableStateFlow;
import flow.StateFlowHolder;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import screenmodel.ScreenModel;

/**
 * Callback picked by kind. Kind 0 takes an int count. Any other kind takes the coordinate list for
 * touchPoints.
 */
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
                StateFlowHolder stateFlowHolder = deviceTestViewModel.state;
                // Once closed is set, counts are ignored entirely, and maxCount is not raised
                // either.
                if (!deviceTestViewModel.closed) {
                    // The first positive count sets testStarted. Mask 31 keeps the other five
                    // fields. The loop retries until no other writer changed the state in between.
                    if (intValue > 0 && !((TestState) stateFlowHolder.stateFlow.getValue()).testStarted) {
                        MutableStateFlow mutableStateFlow = deviceTestViewModel.mutableState;
                        Object value;
                        do {
                            value = mutableStateFlow.getValue();
                        } while (!mutableStateFlow.compareAndSet(value, TestState.copy((TestState) value, null, false, 0L, 0L, null, true, 31)));
                    }
                    if (intValue > deviceTestViewModel.maxCount) {
                        deviceTestViewModel.maxCount = intValue;
                    }
                    // This reads the state after the update above, so a later zero ends the round.
                    // Every zero while started and not closed launches kind 2 again.
                    if (((TestState) stateFlowHolder.stateFlow.getValue()).testStarted && intValue == 0) {
                        CoroutineBuilders.launch(DeviceTestComposables.screenModelScope(deviceTestViewModel), null, new GameCoroutine(deviceTestViewModel, null, 2), 3);
                    }
                }
                return unit;
            default:
                List list = (List) arg;
                Intrinsics.checkNotNullParameter(list, "coordinates");
                ScreenModel screenModel = this.viewModel;
                screenModel.getClass();
                // Mask 47 keeps every field except touchPoints, which takes the list.
                MutableStateFlow mutableStateFlow2 = screenModel.mutableState;
                Object value2;
                do {
                    value2 = mutableStateFlow2.getValue();
                } while (!mutableStateFlow2.compareAndSet(value2, TestState.copy((TestState) value2, null, false, 0L, 0L, list, false, 47)));
                return unit;
        }
    }
}
