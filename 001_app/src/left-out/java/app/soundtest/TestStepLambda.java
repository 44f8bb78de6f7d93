package app.soundtest;

import app.device.SoundPlayer;
import app.util.DeviceTestComposables;

import coroutines.CoroutineBuilders;
import coroutines.Job;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestEvent;
import diagnostic.model.TestResult;

import flow.MutableStateFlow;
import flow.StateFlowHolder;

import functions.Function1;

import intrinsics.Intrinsics;

import runtime.Unit;

/**
 * One callback for two actions, picked by mode: 0 starts the tone for a TestEvent, and any other
 * mode records a Boolean answer.
 */
public final class TestStepLambda implements Function1 {
    public final int mode;
    public final SoundTestViewModel viewModel;

    public TestStepLambda(SoundTestViewModel soundTestViewModel, int mode) {
        this.mode = mode;
        this.viewModel = soundTestViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter((TestEvent) obj, "it");
                SoundTestViewModel soundTestViewModel = this.viewModel;
                MutableStateFlow mutableStateFlow = soundTestViewModel.state;
                // Mark the test as selected, then reset the finished flag
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    if (mutableStateFlow.compareAndSet(value, TestState.copy$default((TestState) value, null, false, true, false, false, 0.0f, 59))) {
                        break;
                    }
                }
                while (true) {
                    Object value2 = mutableStateFlow.getValue();
                    if (mutableStateFlow.compareAndSet(value2, TestState.copy$default((TestState) value2, null, false, false, false, false, 0.0f, 55))) {
                        break;
                    }
                }
                soundTestViewModel.soundManager.playRoutedTone(true);
                break;
            default:
                // True records PASS and false records DAMAGED; a null obj throws on unboxing.
                TestResult testResult = ((Boolean) obj).booleanValue() ? TestResult.PASS : TestResult.DAMAGED;
                SoundTestViewModel soundTestViewModel2 = this.viewModel;
                StateFlowHolder stateHolder = soundTestViewModel2.stateHolder;
                SoundPlayer soundPlayer = soundTestViewModel2.soundManager;
                // The running job and playback stop before the result is stored, and the volume
                // saved when the view model was built is restored.
                Job job = soundTestViewModel2.job;
                if (job != null) {
                    job.cancel(null);
                }
                soundTestViewModel2.job = null;
                soundPlayer.stopPlayback();
                soundPlayer.setVolumeFraction(((TestState) stateHolder.flow.getValue()).userVolume);
                MutableStateFlow mutableStateFlow2 = soundTestViewModel2.state;
                while (true) {
                    Object value3 = mutableStateFlow2.getValue();
                    TestState testState3 = (TestState) value3;
                    DeviceTestItem deviceTestItem2 = ((TestState) stateHolder.flow.getValue()).currentTest;
                    // Mask 62 replaces only currentTest and keeps the other flags.
                    if (mutableStateFlow2.compareAndSet(value3, TestState.copy$default(testState3, DeviceTestItem.copy$default(deviceTestItem2, false, testResult, 247), false, false, false, false, 0.0f, 62))) {
                        break;
                    }
                }
                // logResult reads the result back through stateHolder, so it runs after the update
                // above.
                soundTestViewModel2.logResult();
                CoroutineBuilders.launch(DeviceTestComposables.getViewModelScope(soundTestViewModel2), null, new SoundTestCoroutine(soundTestViewModel2, null, 2), 3);
                break;
        }
        return Unit.INSTANCE;
    }
}
