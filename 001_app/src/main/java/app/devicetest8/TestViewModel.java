/*
 * Screen model for the device test screen. It keeps a TestScreenState in a state flow whose
 * mutable form is exposed as mutableState, so callbacks in this package such as StateCollector and
 * StateUpdateHandler can change it with compareAndSet loops. Creating it records the tablet flag
 * and the current volume fraction, sets playback to 0.8, and starts three coroutines in the screen
 * model scope. updateLordeTor and reportCurrentTest read the current device test from state and
 * write results through the UtilRepository.
 */
package app.devicetest8;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;

import app.activation.UtilRepository;

import app.device.AgentLogger;
import app.device.SoundPlayer;

import app.repository.DeviceRepository;

import cafe.adriel.voyager.core.model.ScreenModelKt;
import cafe.adriel.voyager.core.model.StateScreenModel;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItem2;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state and logic of the device test screen.
 */
public final class TestViewModel extends StateScreenModel<TestScreenState> {
    public final String sessionId;
    public final MutableStateFlow lordeTor;
    public final MutableStateFlow individualTests;
    public final SoundPlayer soundManager;
    public final UtilRepository resultRepository;
    public final DeviceRepository deviceRepository;
    public final AgentLogger agentLogger;
    public final MutableSharedFlow eventChannel;
    public final SharedFlow eventBuffer;
    /** The state flow, for the test's callbacks (StateScreenModel keeps it protected). */
    public final MutableStateFlow mutableState;

    public TestViewModel(String id, MutableStateFlow lordeTor, MutableStateFlow individualLordeTor, SoundPlayer soundManager,
            UtilRepository utilRepository, DeviceRepository deviceRepository, AgentLogger agentLogger) {
        // The initial state uses empty DeviceTestItem and DeviceTestItem2 entries and an empty
        // list. None of the state's own fields is null, so hashCode and the .test lookups below
        // are safe from the start.
        super(new TestScreenState(new DeviceTestItem(null, null, false, null, null, null, null, 255), false, CollectionsKt.emptyList(),
                new DeviceTestItem2(null, null, null, null, false, 63), false, 0.0F));
        sessionId = id;
        this.lordeTor = lordeTor;
        individualTests = individualLordeTor;
        this.soundManager = soundManager;
        resultRepository = utilRepository;
        this.deviceRepository = deviceRepository;
        this.agentLogger = agentLogger;
        // No replay, no buffer and SUSPEND on overflow: an emit suspends until every current
        // subscriber takes the value, and a value emitted with no subscriber is dropped.
        eventChannel = SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        eventBuffer = FlowKt.asSharedFlow(eventChannel);
        // Must be assigned before the loop below, which updates the state through it.
        this.mutableState = getMutableState();
        MutableStateFlow mutableState = this.mutableState;
        Object expected;
        TestScreenState current;
        float volume;
        // Mask 29 replaces only isTablet and userVolume. The volume is read before the 0.8 set
        // below, so userVolume keeps the level in use before this screen opened.
        do {
            expected = mutableState.getValue();
            current = (TestScreenState) expected;
            volume = this.soundManager.getVolumeFraction();
        } while (!mutableState.compareAndSet(expected,
                TestScreenState.copy(current, null, this.deviceRepository.isTablet(), null, null, volume, 29)));
        this.soundManager.setVolumeFraction(0.8F);

        // Collect the device test, individual test and sound-finished flows.
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new TestViewModelCoroutine(this, 0));
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new TestViewModelCoroutine(this, 1));
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new TestViewModelCoroutine(this, 2));
    }

    /**
     * Reports the result of the current test.
     */
    public final void reportCurrentTest() {
        StateFlow stateFlow = getState();
        TestType loggedType = ((TestScreenState) stateFlow.getValue()).currentTest.test;
        TestResult loggedResult = ((TestScreenState) stateFlow.getValue()).currentTest.result;
        String sessionId = this.sessionId;
        // Logs through the static AgentLogger.logTestResult first, then saves the current test's
        // type and result with saveTestResult under this sessionId.
        AgentLogger.logTestResult(sessionId, loggedType, loggedResult);
        TestType recordedType = ((TestScreenState) stateFlow.getValue()).currentTest.test;
        TestResult recordedResult = ((TestScreenState) stateFlow.getValue()).currentTest.result;
        resultRepository.saveTestResult(sessionId, recordedType, recordedResult);
    }

    /**
     * Replaces the individual tests with the filtered list and re-selects the current individual test in it.
     */
    public final void updateLordeTor(List devices) {
        StateFlow stateFlow = getState();
        TestType currentType = ((TestScreenState) stateFlow.getValue()).currentTest.test;
        // The filtered list is built once, and only the selection is redone on each compareAndSet
        // retry.
        ArrayList filteredDevices = resultRepository.buildIndividualTests(sessionId, currentType, devices);
        MutableStateFlow mutableState;
        Object expected;
        TestScreenState current;
        DeviceTestItem2 selected;
        // Mask 51 replaces only individualLordeTor and individualCurrentTest.
        do {
            mutableState = this.mutableState;
            expected = mutableState.getValue();
            current = (TestScreenState) expected;
            // Selects the first filtered entry whose individualTest matches the one currently
            // selected. With no match, an empty DeviceTestItem2 becomes the current individual
            // test.
            selected = null;
            int size = filteredDevices.size();
            for (int i = 0; i < size; i++) {
                DeviceTestItem2 item = (DeviceTestItem2) filteredDevices.get(i);
                if (item.individualTest
                        == ((TestScreenState) stateFlow.getValue()).individualCurrentTest.individualTest) {
                    selected = item;
                    break;
                }
            }
        } while (!mutableState.compareAndSet(expected,
                TestScreenState.copy(current, null, false, filteredDevices,
                        selected == null ? new DeviceTestItem2(null, null, null, null, false, 63) : selected, 0.0F,
                        51)));
    }
}
