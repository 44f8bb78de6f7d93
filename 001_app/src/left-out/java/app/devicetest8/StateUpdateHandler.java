package app.devicetest8;

import D5.p_2;

import R5.c_2;

import app.device.SoundPlayer;

import app.util.DeviceTestComposables;

import d6.v_2;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItem2;
import diagnostic.model.TestResult;

import g6.H_2;

import java.util.List;

public final class StateUpdateHandler implements c_2 {
    // 0 selects an individual test, otherwise the argument is the pass/fail answer for the current one.
    public final int kind;
    public final TestViewModel viewModel;

    public StateUpdateHandler(TestViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object e(Object o) {
        switch (kind) {
            case 0:
                {
                    DeviceTestItem2 test = (DeviceTestItem2) o;
                    TestViewModel viewModel = this.viewModel;
                    H_2 mutableState = viewModel.mutableState;
                    Object value;
                    // Mask 55 replaces only individualCurrentTest, with the chosen test. Each time
                    // f returns false, the copy is recomputed from a fresh read.
                    while (!mutableState.f(value = mutableState.getValue(),
                            TestScreenState.copy((TestScreenState) value, null, false, null, test, 0.0F, 55))) {}
                    SoundPlayer soundManager = viewModel.soundManager;
                    int ordinal = ((TestScreenState) viewModel.state.S.getValue()).individualCurrentTest.individualTest
                            .ordinal();
                    // Ordinal 5 calls playToneContinuously with false and ordinal 6 with true; any
                    // other test starts no tone.
                    if (ordinal != 5) {
                        if (ordinal == 6) {
                            soundManager.playToneContinuously(true);
                        }
                    } else {
                        soundManager.playToneContinuously(false);
                    }
                    return p_2.a;
                }
            default:
                {
                    boolean isOk = (Boolean) o;
                    TestViewModel viewModel = this.viewModel;
                    H_2 mutableState = viewModel.mutableState;
                    SoundPlayer soundManager = viewModel.soundManager;
                    // Playback stops before the answer is stored, whatever the answer is.
                    soundManager.stopPlayback();
                    H_2 state = viewModel.state.S;
                    // true maps to PASS and false to DAMAGED.
                    DeviceTestItem2 finishedTest = DeviceTestItem2.withResult(
                            ((TestScreenState) state.getValue()).individualCurrentTest,
                            isOk ? TestResult.PASS : TestResult.DAMAGED);
                    Object value;
                    while (!mutableState.f(value = mutableState.getValue(),
                            TestScreenState.copy((TestScreenState) value, null, false, null, finishedTest, 0.0F, 55))) {}
                    viewModel.resultRepository.recordIndividualResult(viewModel.sessionId,
                            ((TestScreenState) state.getValue()).individualCurrentTest.individualTest,
                            ((TestScreenState) state.getValue()).individualCurrentTest.result);
                    viewModel.updateLordeTor((List) ((H_2) viewModel.individualTests).getValue());
                    // NOT_TESTED and SKIPPED both count as unanswered. An empty list counts as
                    // fully tested and all passed, so the current test is then marked PASS.
                    boolean allTested = true;
                    for (Object item : ((TestScreenState) state.getValue()).individualLordeTor) {
                        TestResult result = ((DeviceTestItem2) item).result;
                        if (result == TestResult.NOT_TESTED || result == TestResult.SKIPPED) {
                            allTested = false;
                            break;
                        }
                    }
                    boolean allPassed = true;
                    for (Object item : ((TestScreenState) state.getValue()).individualLordeTor) {
                        if (((DeviceTestItem2) item).result != TestResult.PASS) {
                            allPassed = false;
                            break;
                        }
                    }
                    if (allTested) {
                        // Once every individual test has an answer, the volume saved when the view
                        // model was created is restored.
                        soundManager.stopPlayback();
                        soundManager.setVolumeFraction(((TestScreenState) state.getValue()).userVolume);
                        DeviceTestItem finishedDeviceTest = DeviceTestItem.copy(
                                ((TestScreenState) state.getValue()).currentTest, false,
                                allPassed ? TestResult.PASS : TestResult.DAMAGED, 247);
                        Object value1;
                        while (!mutableState.f(value1 = mutableState.getValue(),
                                TestScreenState.copy((TestScreenState) value1, finishedDeviceTest, false, null, null,
                                        0.0F, 62))) {}
                        viewModel.reportCurrentTest();
                        v_2.s(DeviceTestComposables.screenModelScope(viewModel), null,
                                new TestViewModelCoroutine(viewModel, null, 3), 3);
                    }
                    // Runs after every answer, not only when all are tested: the current
                    // individual test is reset to an empty item.
                    Object value1;
                    while (!mutableState.f(value1 = mutableState.getValue(),
                            TestScreenState.copy((TestScreenState) value1, null, false, null,
                                    new DeviceTestItem2(null, null, null, null, false, 63), 0.0F, 55))) {}
                    return p_2.a;
                }
        }
    }
}
