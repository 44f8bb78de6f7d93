package device.tests;

import app.coroutines.CoroutineTask;

import app.activation.UtilRepository;

import app.events.EventChannel;

import app.repository.DeviceRepository;

import app.device.AgentLogger;
import app.device.DeviceContextHolder;

import d6.c0_2;
import d6.l0_2;
import d6.v_2;

import g6.H_2;
import g6.s_2;
import g6.t_2;
import g6.x_2;
import g6.y_2;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

public final class TestViewModel extends y3.b_2 {
    public final AgentLogger agentLogger;
    public final x_2 events;
    public final UtilRepository utilRepository;
    public final DeviceRepository deviceRepository;
    public final s_2 lordeTor;
    public final EventChannel eventChannel;
    public final DeviceContextHolder hapticsManager;
    public final String id;
    public l0_2 vibrationJob;

    public TestViewModel(String id, s_2 lordeTor, DeviceContextHolder hapticsManager, UtilRepository utilRepository, DeviceRepository deviceRepository, AgentLogger agentLogger) {
        super(new TestUiState(new DeviceTestItem(null, null, false, null, null, null, null, 255), false, true));
        // These checks run after super, so the initial state exists before arguments are
        // validated.
        S5.i_2.e(id, "id");
        S5.i_2.e(lordeTor, "lordeTor");
        S5.i_2.e(hapticsManager, "hapticsManager");
        S5.i_2.e(utilRepository, "utilRepository");
        S5.i_2.e(deviceRepository, "deviceRepository");
        S5.i_2.e(agentLogger, "agentLogger");
        this.id = id;
        this.lordeTor = lordeTor;
        this.hapticsManager = hapticsManager;
        this.utilRepository = utilRepository;
        this.deviceRepository = deviceRepository;
        this.agentLogger = agentLogger;
        this.events = y_2.a(0, 0, null, 7);
        this.eventChannel = new EventChannel(11, this.events);
        H_2 state = this.a;
        Object value;
        do {
            value = state.getValue();
        } while (!state.f(value, TestUiState.copy((TestUiState) value, null, deviceRepository.isTablet(), false, 5)));
        v_2.s(I6.d_2.w(this), null, new GameCoroutine(this, null, 0), 3);
    }

    public final void stopVibration() {
        H_2 state;
        Object value;
        do {
            state = this.a;
            value = state.getValue();
        } while (!state.f(value, TestUiState.copy((TestUiState) value, null, false, false, 3)));
        c0_2 job = this.vibrationJob;
        if (job != null) {
            job.d(null);
        }
        // Clearing the reference lets the next startVibration always launch a new job.
        this.vibrationJob = null;
    }

    // does nothing while a vibration job is still active
    public final void startVibration() {
        c0_2 job = this.vibrationJob;
        if (job != null && job.c()) {
            return;
        }
        H_2 state = this.a;
        Object value;
        do {
            value = state.getValue();
        } while (!state.f(value, TestUiState.copy((TestUiState) value, null, false, true, 3)));
        // The job is kept so stopVibration can reach and clear it.
        this.vibrationJob = v_2.s(I6.d_2.w(this), null, new CoroutineTask(this, null, 28), 3);
    }

    // marks the current test with the given result, then logs and saves it
    public final void recordResult(TestResult testResult) {
        // Runs first, so startVibration is already false when the result is stored.
        stopVibration();
        t_2 stateHolder;
        Object value;
        H_2 state;
        do {
            state = this.a;
            value = state.getValue();
            stateHolder = this.b;
        } while (!state.f(value, TestUiState.copy((TestUiState) value, DeviceTestItem.copy(((TestUiState) stateHolder.S.getValue()).currentTest, false, testResult, 247), false, false, 6)));
        // Type and result are read back from stateHolder.S after the update rather than taken from
        // the argument.
        H_2 current = stateHolder.S;
        TestType testType = ((TestUiState) current.getValue()).currentTest.test;
        TestResult result = ((TestUiState) current.getValue()).currentTest.result;
        // Only a null check; logTestResult is called statically.
        this.agentLogger.getClass();
        String testId = this.id;
        AgentLogger.logTestResult(testId, testType, result);
        H_2 latest = stateHolder.S;
        this.utilRepository.saveTestResult(testId, ((TestUiState) latest.getValue()).currentTest.test, ((TestUiState) latest.getValue()).currentTest.result);
        // Launched only after the result is logged and saved.
        v_2.s(I6.d_2.w(this), null, new GameCoroutine(this, null, 1), 3);
    }
}
