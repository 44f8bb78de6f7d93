/*
 * Handles actions from the individual-test UI. Kind 0 receives the DeviceTestItem2 the user chose.
 * Any other kind receives a Boolean pass/fail answer for the selected individual test. Selecting
 * stores the test and may start a routed tone. Answering stops the sound, records the result and
 * rebuilds the individual list. Once no entry is NOT_TESTED or SKIPPED, it also closes the device
 * test with an overall result, restores the saved volume, reports the result and launches a
 * follow-up coroutine. Every path changes the view model's shared mutableState through
 * compareAndSet retry loops and returns Unit.
 */
package app.devicetest8;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import app.device.SoundPlayer;

import cafe.adriel.voyager.core.model.ScreenModelKt;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItem2;
import diagnostic.model.TestResult;

import java.util.List;

public final class StateUpdateHandler implements Function1<Object, Unit> {
    // 0 selects an individual test, otherwise the argument is the pass/fail answer for the current one.
    public final int kind;
    public final TestViewModel viewModel;

    public StateUpdateHandler(TestViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke(Object o) {
        switch (kind) {
            case 0:
                {
                    DeviceTestItem2 test = (DeviceTestItem2) o;
                    TestViewModel viewModel = this.viewModel;
                    MutableStateFlow mutableState = viewModel.mutableState;
                    Object value;
                    // Mask 55 clears only bit 8, so only individualCurrentTest is replaced by the
                    // chosen test.
                    while (!mutableState.compareAndSet(value = mutableState.getValue(),
                            TestScreenState.copy((TestScreenState) value, null, false, null, test, 0.0F, 55))) {}
                    SoundPlayer soundManager = viewModel.soundManager;
                    // The ordinal is read from the state after the update, so it belongs to the
                    // test just stored unless another update landed in between.
                    int ordinal = ((TestScreenState) viewModel.getState().getValue()).individualCurrentTest.individualTest
                            .ordinal();
                    // Ordinal 5 (SPEAKER_EARPIECE) plays the tone routed to the earpiece and ordinal 6
                    // (SPEAKER_LOUD) on the loudspeaker; any other test starts no tone.
                    if (ordinal != 5) {
                        if (ordinal == 6) {
                            soundManager.playRoutedTone(true);
                        }
                    } else {
                        soundManager.playRoutedTone(false);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    boolean isOk = (Boolean) o;
                    TestViewModel viewModel = this.viewModel;
                    MutableStateFlow mutableState = viewModel.mutableState;
                    SoundPlayer soundManager = viewModel.soundManager;
                    // Playback stops before the result is recorded, for either answer.
                    soundManager.stopPlayback();
                    StateFlow state = viewModel.getState();
                    // A true answer gives PASS and false gives DAMAGED, applied to a copy of the
                    // selected test as read from the state.
                    DeviceTestItem2 finishedTest = DeviceTestItem2.copy$default(
                            ((TestScreenState) state.getValue()).individualCurrentTest,
                            isOk ? TestResult.PASS : TestResult.DAMAGED);
                    Object value;
                    while (!mutableState.compareAndSet(value = mutableState.getValue(),
                            TestScreenState.copy((TestScreenState) value, null, false, null, finishedTest, 0.0F, 55))) {}
                    // Reads the state after the mask-55 update, so the saved type and result are
                    // those of the test just answered.
                    viewModel.resultRepository.saveIndividualResult(viewModel.sessionId,
                            ((TestScreenState) state.getValue()).individualCurrentTest.individualTest,
                            ((TestScreenState) state.getValue()).individualCurrentTest.result);
                    // Rebuilds the list from the current individualTests value and re-selects the
                    // answered test in it. The two checks below read the list that updateLordeTor
                    // just published.
                    viewModel.updateLordeTor((List) ((MutableStateFlow) viewModel.individualTests).getValue());
                    // allTested stays true only if no entry is NOT_TESTED or SKIPPED. An empty
                    // list counts as all tested.
                    boolean allTested = true;
                    for (Object item : ((TestScreenState) state.getValue()).individualLordeTor) {
                        TestResult result = ((DeviceTestItem2) item).result;
                        if (result == TestResult.NOT_TESTED || result == TestResult.SKIPPED) {
                            allTested = false;
                            break;
                        }
                    }
                    // allPassed needs every entry to be PASS. An empty list also counts as passed,
                    // which gives the device test PASS.
                    boolean allPassed = true;
                    for (Object item : ((TestScreenState) state.getValue()).individualLordeTor) {
                        if (((DeviceTestItem2) item).result != TestResult.PASS) {
                            allPassed = false;
                            break;
                        }
                    }
                    if (allTested) {
                        soundManager.stopPlayback();
                        // Restores the volume saved in userVolume when the view model was created,
                        // undoing the 0.8 set there.
                        soundManager.setVolumeFraction(((TestScreenState) state.getValue()).userVolume);
                        DeviceTestItem finishedDeviceTest = DeviceTestItem.copy$default(
                                ((TestScreenState) state.getValue()).currentTest, false,
                                allPassed ? TestResult.PASS : TestResult.DAMAGED, 247);
                        Object value1;
                        // Mask 62 replaces only currentTest, with PASS when every individual test
                        // passed and DAMAGED otherwise.
                        while (!mutableState.compareAndSet(value1 = mutableState.getValue(),
                                TestScreenState.copy((TestScreenState) value1, finishedDeviceTest, false, null, null,
                                        0.0F, 62))) {}
                        // Runs after the state update, so reportCurrentTest logs and saves the
                        // finished device test's result. The coroutine is then launched in the
                        // screen model scope without being awaited.
                        viewModel.reportCurrentTest();
                        BuildersKt.launch(ScreenModelKt.getScreenModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                                CoroutineStart.DEFAULT, (Function2) new TestViewModelCoroutine(viewModel, 3));
                    }
                    // Runs whether or not the device test finished. It clears the selection by
                    // storing an empty DeviceTestItem2 with mask 55.
                    Object value1;
                    while (!mutableState.compareAndSet(value1 = mutableState.getValue(),
                            TestScreenState.copy((TestScreenState) value1, null, false, null,
                                    new DeviceTestItem2(null, null, null, null, false, 63), 0.0F, 55))) {}
                    return Unit.INSTANCE;
                }
        }
    }
}
