/*
 * Carries out test actions for a DeviceTestViewModel, picked by kind. Kind 0 skips the current
 * test: it stores a copy marked SKIPPED, logs and saves it through finishTest, then launches
 * DeviceTestJob 3. Any other kind handles microphone playback. If a recording is in progress, it
 * stops it, plays the file and remembers the path for the current individual test; otherwise it
 * replays the saved file when that file belongs to the current test.
 */
package app.devicetest5;

import app.device.AudioRecorder;
import app.device.SoundPlayer;

import cafe.adriel.voyager.core.model.ScreenModelKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.RecordingState;
import diagnostic.model.TestResult;


public final class TestRunnerAction implements Function0<Unit> {
    public final int kind;
    public final DeviceTestViewModel viewModel;

    public TestRunnerAction(DeviceTestViewModel viewModel, int i) {
        this.kind = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                DeviceTestViewModel screenModel = this.viewModel;
                // The SKIPPED copy is built from the state read here, before the write loop, so a
                // retry reuses it.
                DeviceTestItem targetItemWithResult = DeviceTestItem.copy$default(((DeviceTestState) screenModel.getState().getValue()).currentTest, false, TestResult.SKIPPED, 247);
                MutableStateFlow mutableState = screenModel._state;
                Object observableStateFlow;
                // The loop body only rereads the state. Mask 126 swaps in the skipped item as
                // currentTest and keeps everything else.
                do {
                    Object observableStateFlow2 = mutableState.getValue();
                    observableStateFlow = observableStateFlow2;
                } while (!mutableState.compareAndSet(observableStateFlow, DeviceTestState.copyState((DeviceTestState) observableStateFlow, targetItemWithResult, false, null, null, false, null, 0.0f, 126)));
                // Must follow the write, because finishTest reads the result back from state.
                // Calling it first would log and save the earlier result instead of SKIPPED.
                screenModel.finishTest();
                BuildersKt.launch(ScreenModelKt.getScreenModelScope(screenModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new DeviceTestJob(screenModel, 3));
                return Unit.INSTANCE;
            default:
                DeviceTestViewModel deviceTestViewModel = this.viewModel;
                SoundPlayer soundPlayer = deviceTestViewModel.soundManager;
                StateFlow state = deviceTestViewModel.getState();
                AudioRecorder audioRecorder = deviceTestViewModel.audioRecorder;
                // Only an active recording is stopped. The path from stopRecording is played at
                // once and stored with the current individual test through mask 95, which replaces
                // just microphoneSavedAudioPath.
                if (audioRecorder.recordState == RecordingState.RECORDING) {
                    String path = audioRecorder.stopRecording();
                    soundPlayer.playFile(path);
                    MutableStateFlow mutableState2 = this.viewModel._state;
                    Object observableStateFlow2;
                    do {
                        Object observableStateFlow3 = mutableState2.getValue();
                        observableStateFlow2 = observableStateFlow3;
                    } while (!mutableState2.compareAndSet(observableStateFlow2, DeviceTestState.copyState((DeviceTestState) observableStateFlow2, null, false, null, null, false, new Pair(((DeviceTestState) state.getValue()).individualCurrentTest.individualTest, path), 0.0f, 95)));
                } else {
                    // For example, after recording test A at path p the state holds (A, p). With
                    // test B current the check fails and nothing plays, and the initial (NONE, "")
                    // never plays because its path is empty.
                    StateFlow stateFlow = state;
                    // replay the saved recording only if it belongs to the current individual test
                    if (((DeviceTestState) stateFlow.getValue()).microphoneSavedAudioPath.getFirst() == ((DeviceTestState) stateFlow.getValue()).individualCurrentTest.individualTest && ((CharSequence) ((DeviceTestState) stateFlow.getValue()).microphoneSavedAudioPath.getSecond()).length() > 0) {
                        soundPlayer.playFile((String) ((DeviceTestState) stateFlow.getValue()).microphoneSavedAudioPath.getSecond());
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
