package app.devicetest5;

import D5.p_2;

import app.device.AudioRecorder;
import app.device.SoundPlayer;

import d6.v_2;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.RecordingState;
import diagnostic.model.TestResult;

import g6.H_2;
import g6.t_2;

/**
 * kind 0 skips the current test; any other kind either stops a running recording or replays a
 * saved one.
 */
public final class TestRunnerAction implements R5.a_2 {
    public final int kind;
    public final DeviceTestViewModel viewModel;

    public TestRunnerAction(DeviceTestViewModel viewModel, int i) {
        this.kind = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                DeviceTestViewModel screenModel = this.viewModel;
                // Copy of the current test with result SKIPPED, built once outside the loop.
                DeviceTestItem targetItemWithResult = DeviceTestItem.copy(((DeviceTestState) screenModel.b.S.getValue()).currentTest, false, TestResult.SKIPPED, 247);
                H_2 mutableState = screenModel.a;
                Object observableStateFlow;
                do {
                    Object observableStateFlow2 = mutableState.getValue();
                    observableStateFlow = observableStateFlow2;
                } while (!mutableState.f(observableStateFlow, DeviceTestState.copyState((DeviceTestState) observableStateFlow, targetItemWithResult, false, null, null, false, null, 0.0f, 126)));
                // Runs after the SKIPPED write, so the state finishTest reads and records is read
                // after that update.
                screenModel.finishTest();
                v_2.s(I6.d_2.w(screenModel), null, new DeviceTestJob(screenModel, null, 3), 3);
                return p_2.a;
            default:
                DeviceTestViewModel deviceTestViewModel = this.viewModel;
                SoundPlayer soundPlayer = deviceTestViewModel.soundManager;
                t_2 state = deviceTestViewModel.b;
                AudioRecorder audioRecorder = deviceTestViewModel.audioRecorder;
                if (audioRecorder.recordState == RecordingState.RECORDING) {
                    String path = audioRecorder.stopRecording();
                    soundPlayer.playFile(path);
                    H_2 mutableState2 = this.viewModel.a;
                    Object observableStateFlow2;
                    do {
                        Object observableStateFlow3 = mutableState2.getValue();
                        observableStateFlow2 = observableStateFlow3;
                    } while (!mutableState2.f(observableStateFlow2, DeviceTestState.copyState((DeviceTestState) observableStateFlow2, null, false, null, null, false, new D5.g_2(((DeviceTestState) state.S.getValue()).individualCurrentTest.individualTest, path), 0.0f, 95)));
                } else {
                    H_2 stateFlow = state.S;
                    // replay the saved recording only if it belongs to the current individual test
                    if (((DeviceTestState) stateFlow.getValue()).microphoneSavedAudioPath.S == ((DeviceTestState) stateFlow.getValue()).individualCurrentTest.individualTest && ((CharSequence) ((DeviceTestState) stateFlow.getValue()).microphoneSavedAudioPath.T).length() > 0) {
                        soundPlayer.playFile((String) ((DeviceTestState) stateFlow.getValue()).microphoneSavedAudioPath.T);
                    }
                }
                return p_2.a;
        }
    }
}
