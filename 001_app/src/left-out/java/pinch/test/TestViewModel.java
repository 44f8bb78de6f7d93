package pinch.test;

import app.activation.UtilRepository;
import app.device.AgentLogger;
import app.device.VolumeMonitor;
import app.events.EventChannel;
import app.repository.DeviceRepository;
import app.screen.ScreenModel;
import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;

import d6.v_2;

import g6.H_2;
import g6.s_2;
import g6.t_2;
import g6.x_2;

/**
 * Screen model of the pinch test.
 *
 * Holds the test state, records the test result through the agent logger and the util
 * repository, and launches the test coroutine.
 */
public final class TestViewModel extends ScreenModel {
    public final AgentLogger agentLogger;
    public final String deviceId;
    public final DeviceRepository deviceRepository;
    public final x_2 events;
    public final EventChannel eventBuffer;
    public final UtilRepository utilRepository;
    /**
     * Written by PinchStep just before it submits PASS. While true, touch callbacks leave the
     * state alone.
     */
    public boolean pinchDetected;
    public final VolumeMonitor systemEventMonitor;
    public final s_2 lordeTor;

    public TestViewModel(
            String id,
            s_2 lordeTor,
            VolumeMonitor systemEventMonitor,
            UtilRepository utilRepository,
            DeviceRepository deviceRepository,
            AgentLogger agentLogger
    ) {
        // The initial state has a default test item, equal timeout and remainingTime built from 65
        // and SECONDS, no touch points, a scale of 1.0 and nothing started.
        super(
                new TestState(
                        new DeviceTestItem(null, null, false, null, null, null, null, 255),
                        false,
                        I6.y_2.M(65, b6.c_2.SECONDS),
                        I6.y_2.M(65, b6.c_2.SECONDS),
                        E5.u_2.S,
                        1.0f,
                        false,
                        false
                )
        );
        S5.i_2.e(id, "id");
        S5.i_2.e(lordeTor, "lordeTor");
        S5.i_2.e(systemEventMonitor, "systemEventMonitor");
        S5.i_2.e(utilRepository, "utilRepository");
        S5.i_2.e(deviceRepository, "deviceRepository");
        S5.i_2.e(agentLogger, "agentLogger");
        this.deviceId = id;
        this.lordeTor = lordeTor;
        this.systemEventMonitor = systemEventMonitor;
        this.utilRepository = utilRepository;
        this.deviceRepository = deviceRepository;
        this.agentLogger = agentLogger;
        // events must exist before eventBuffer, which is built around it.
        this.events = g6.y_2.a(0, 0, null, 7);
        this.eventBuffer = new EventChannel(11, this.events);
        H_2 mutableStateFlow = this.state;
        // isTablet can only be filled in after super has created the state. Mask 1021 replaces
        // only isTablet.
        while (true) {
            Object value = mutableStateFlow.getValue();
            if (mutableStateFlow.f(value, TestState.copy$default((TestState) value, null, deviceRepository.isTablet(), 0L, 0L, null, 0.0f, false, false, 1021))) {
                break;
            }
        }
        // Launched last, so the coroutine sees every field assigned and isTablet already stored.
        v_2.s(
                I6.d_2.w(this),
                null,
                new TestCoroutine(this, null, 0),
                3
        );
    }

    /**
     * Stores the given result on the current test item, logs and saves it, then launches the follow-up coroutine.
     */
    public final void submitResult(TestResult result) {
        v_2.e(I6.d_2.w(this).j());
        H_2 mutableStateFlow = this.state;
        t_2 stateFlowHolder = this.stateFlowHolder;
        while (true) {
            Object value = mutableStateFlow.getValue();
            // The result is written onto the currentTest read from stateFlowHolder.S. Mask 1022
            // replaces only currentTest.
            if (mutableStateFlow.f(value, TestState.copy$default((TestState) value, DeviceTestItem.copy$default(((TestState) stateFlowHolder.S.getValue()).currentTest, false, result, 247), false, 0L, 0L, null, 0.0f, false, false, 1022))) {
                break;
            }
        }
        // The logger and the repository read currentTest after the update, so both receive the
        // result just stored.
        H_2 stateFlow = stateFlowHolder.S;
        AgentLogger.logResult(
                this.deviceId,
                ((TestState) stateFlow.getValue()).currentTest.test,
                ((TestState) stateFlow.getValue()).currentTest.result
        );
        this.utilRepository.saveResult(
                this.deviceId,
                ((TestState) stateFlow.getValue()).currentTest.test,
                ((TestState) stateFlow.getValue()).currentTest.result
        );
        // The follow-up coroutine, kind 1, starts only after the result has been logged and saved.
        v_2.s(
                I6.d_2.w(this),
                null,
                new TestCoroutine(this, null, 1),
                3
        );
    }
}
