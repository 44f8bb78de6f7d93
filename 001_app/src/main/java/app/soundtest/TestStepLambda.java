/*
 * Callback for the sound test steps, with an action chosen by mode. Mode 0 marks the test
 * selected, clears soundFinished and plays a routed tone. Any other mode takes a Boolean answer,
 * stops the job and playback, and restores the saved volume. It then records PASS or DAMAGED on
 * the current test, logs it through logResult and launches SoundTestCoroutine in mode 2.
 */
package app.soundtest;

import app.device.SoundPlayer;

import cafe.adriel.voyager.core.model.ScreenModelKt;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class TestStepLambda implements Function1<Object, Unit> {
    public final int mode;
    public final SoundTestViewModel viewModel;

    public TestStepLambda(SoundTestViewModel soundTestViewModel, int mode) {
        this.mode = mode;
        this.viewModel = soundTestViewModel;
    }

    @Override
    public final Unit invoke(Object obj) {
        switch (this.mode) {
            case 0:
                SoundTestViewModel soundTestViewModel = this.viewModel;
                MutableStateFlow mutableStateFlow = soundTestViewModel.state;
                // Mark the test as selected, then reset the finished flag
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    // Mask 59 replaces only selected, setting it true; mask 55 in the next loop
                    // replaces only soundFinished, setting it false.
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
                // The tone starts only after both state writes have succeeded.
                soundTestViewModel.soundManager.playRoutedTone(true);
                break;
            default:
                // true maps to PASS and false maps to DAMAGED; a non-Boolean argument fails this
                // cast.
                TestResult testResult = ((Boolean) obj).booleanValue() ? TestResult.PASS : TestResult.DAMAGED;
                SoundTestViewModel soundTestViewModel2 = this.viewModel;
                StateFlow stateHolder = soundTestViewModel2.stateHolder;
                SoundPlayer soundPlayer = soundTestViewModel2.soundManager;
                Job job = soundTestViewModel2.job;
                // Any job is cancelled and the field cleared before playback stops and userVolume,
                // captured at construction, is set back.
                if (job != null) {
                    job.cancel(null);
                }
                soundTestViewModel2.job = null;
                soundPlayer.stopPlayback();
                soundPlayer.setVolumeFraction(((TestState) stateHolder.getValue()).userVolume);
                MutableStateFlow mutableStateFlow2 = soundTestViewModel2.state;
                while (true) {
                    Object value3 = mutableStateFlow2.getValue();
                    TestState testState3 = (TestState) value3;
                    DeviceTestItem deviceTestItem2 = ((TestState) stateHolder.getValue()).currentTest;
                    // Mask 62 replaces only currentTest, using a copy of the item read through
                    // stateHolder that carries testResult. The loop retries until the flow accepts
                    // it.
                    if (mutableStateFlow2.compareAndSet(value3, TestState.copy$default(testState3, DeviceTestItem.copy$default(deviceTestItem2, false, testResult, 247), false, false, false, false, 0.0f, 62))) {
                        break;
                    }
                }
                // This must follow the state update: logResult reads the result through
                // stateHolder and would otherwise record the old one.
                soundTestViewModel2.logResult();
                BuildersKt.launch(ScreenModelKt.getScreenModelScope(soundTestViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new SoundTestCoroutine(soundTestViewModel2, 2));
                break;
        }
        return Unit.INSTANCE;
    }
}
