package app.devicetest8;

import E5.u_2;

import app.activation.UtilRepository;

import app.device.AgentLogger;
import app.device.SoundPlayer;

import app.events.EventChannel;

import app.repository.DeviceRepository;

import app.screenmodel.ScreenModel;

import app.util.DeviceTestComposables;

import d6.v_2;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItem2;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

import g6.H_2;
import g6.s_2;
import g6.t_2;
import g6.x_2;
import g6.y_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state and logic of the device test screen.
 */
public final class TestViewModel extends ScreenModel {
    public final String sessionId;
    public final s_2 lordeTor;
    public final s_2 individualTests;
    public final SoundPlayer soundManager;
    public final UtilRepository resultRepository;
    public final DeviceRepository deviceRepository;
    public final AgentLogger agentLogger;
    public final x_2 eventChannel;
    public final EventChannel eventBuffer;

    public TestViewModel(String id, s_2 lordeTor, s_2 individualLordeTor, SoundPlayer soundManager,
            UtilRepository utilRepository, DeviceRepository deviceRepository, AgentLogger agentLogger) {
        // Starts with empty test items, not a tablet, sound not finished and volume 0.0F until the
        // update below.
        super(new TestScreenState(new DeviceTestItem(null, null, false, null, null, null, null, 255), false, u_2.S,
                new DeviceTestItem2(null, null, null, null, false, 63), false, 0.0F));
        sessionId = id;
        this.lordeTor = lordeTor;
        individualTests = individualLordeTor;
        this.soundManager = soundManager;
        resultRepository = utilRepository;
        this.deviceRepository = deviceRepository;
        this.agentLogger = agentLogger;
        eventChannel = y_2.a(0, 0, null, 7);
        eventBuffer = new EventChannel(11, eventChannel);
        H_2 mutableState = this.mutableState;
        Object expected;
        TestScreenState current;
        float volume;
        do {
            expected = mutableState.getValue();
            current = (TestScreenState) expected;
            volume = this.soundManager.getVolumeFraction();
        } while (!mutableState.f(expected,
                TestScreenState.copy(current, null, this.deviceRepository.isTablet(), null, null, volume, 29)));
        this.soundManager.setVolumeFraction(0.8F);

        // Collect the device test, individual test and sound-finished flows.
        v_2.s(DeviceTestComposables.screenModelScope(this), null, new TestViewModelCoroutine(this, null, 0), 3);
        v_2.s(DeviceTestComposables.screenModelScope(this), null, new TestViewModelCoroutine(this, null, 1), 3);
        v_2.s(DeviceTestComposables.screenModelScope(this), null, new TestViewModelCoroutine(this, null, 2), 3);
    }

    /**
     * Reports the result of the current test.
     */
    public final void reportCurrentTest() {
        t_2 stateFlow = state;
        // The result is logged first and then recorded, and each step reads the type and result
        // from the state again.
        TestType loggedType = ((TestScreenState) stateFlow.S.getValue()).currentTest.test;
        TestResult loggedResult = ((TestScreenState) stateFlow.S.getValue()).currentTest.result;
        String sessionId = this.sessionId;
        AgentLogger.logTestResult(sessionId, loggedType, loggedResult);
        TestType recordedType = ((TestScreenState) stateFlow.S.getValue()).currentTest.test;
        TestResult recordedResult = ((TestScreenState) stateFlow.S.getValue()).currentTest.result;
        resultRepository.recordResult(sessionId, recordedType, recordedResult);
    }

    /**
     * Replaces the individual tests with the filtered list and re-selects the current individual test in it.
     */
    public final void updateLordeTor(List devices) {
        t_2 stateFlow = state;
        TestType currentType = ((TestScreenState) stateFlow.S.getValue()).currentTest.test;
        // Filtering runs once; only the selection is redone when f rejects an update.
        ArrayList filteredDevices = resultRepository.filterIndividualTests(sessionId, currentType, devices);
        H_2 mutableState;
        Object expected;
        TestScreenState current;
        DeviceTestItem2 selected;
        // Mask 51 replaces only individualLordeTor and individualCurrentTest.
        do {
            mutableState = this.mutableState;
            expected = mutableState.getValue();
            current = (TestScreenState) expected;
            selected = null;
            int size = filteredDevices.size();
            for (int i = 0; i < size; i++) {
                DeviceTestItem2 item = (DeviceTestItem2) filteredDevices.get(i);
                // The first filtered item with the same individual test is kept. With no match,
                // the current individual test becomes an empty item.
                if (item.individualTest
                        == ((TestScreenState) stateFlow.S.getValue()).individualCurrentTest.individualTest) {
                    selected = item;
                    break;
                }
            }
        } while (!mutableState.f(expected,
                TestScreenState.copy(current, null, false, filteredDevices,
                        selected == null ? new DeviceTestItem2(null, null, null, null, false, 63) : selected, 0.0F,
                        51)));
    }
}
