package app.devicetest9;

import app.activation.UtilRepository;

import app.device.AgentLogger;
import app.device.VolumeMonitor;

import app.repository.DeviceRepository;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

public final class DeviceTestViewModel extends y3.b_2 {
    public final AgentLogger agentLogger;
    public final String id;
    public final DeviceRepository deviceRepository;
    public final g6.s_2 lordeTor;
    public final X1.a_2 eventChannel;
    public final g6.x_2 eventFlow;
    public final VolumeMonitor systemEventMonitor;
    public final UtilRepository utilRepository;

    public DeviceTestViewModel(String id, g6.s_2 lordeTor, VolumeMonitor systemEventMonitor, UtilRepository utilRepository, DeviceRepository deviceRepository, AgentLogger agentLogger) {
        // Starts with a default item and an empty 0x0 grid. The real grid size and timeout are set
        // just below.
        super(new TestState(new DeviceTestItem(null, null, false, null, null, null, null, 255), false, 0, 0, 0L, 0L, E5.u_2.S, false));
        S5.i_2.e(id, "id");
        S5.i_2.e(lordeTor, "lordeTor");
        S5.i_2.e(systemEventMonitor, "systemEventMonitor");
        S5.i_2.e(utilRepository, "utilRepository");
        S5.i_2.e(deviceRepository, "deviceRepository");
        S5.i_2.e(agentLogger, "agentLogger");
        this.id = id;
        this.lordeTor = lordeTor;
        this.systemEventMonitor = systemEventMonitor;
        this.utilRepository = utilRepository;
        this.deviceRepository = deviceRepository;
        this.agentLogger = agentLogger;
        g6.x_2 eventFlow = g6.y_2.a(0, 0, null, 7);
        this.eventFlow = eventFlow;
        this.eventChannel = new X1.a_2(11, eventFlow);
        g6.H_2 mutableStateFlow = a;
        Object value;
        TestState testState;
        long timeout;
        int rows;
        int cols;
        // Retried until f accepts the update. Mask 225 replaces isTablet, rows, cols and timeout,
        // and keeps the rest, so remainingTime stays 0.
        do {
            value = mutableStateFlow.getValue();
            testState = (TestState) value;
            // Tablets get a longer time limit and a larger grid
            timeout = this.deviceRepository.isTablet() ? b6.a_2.g(I6.y_2.M(2, b6.c_2.MINUTES), I6.y_2.M(5, b6.c_2.SECONDS)) : b6.a_2.g(I6.y_2.M(1, b6.c_2.MINUTES), I6.y_2.M(5, b6.c_2.SECONDS));
            // A tablet grid has 21x15 = 315 cells and a phone grid has 16x7 = 112.
            rows = this.deviceRepository.isTablet() ? 21 : 16;
            cols = this.deviceRepository.isTablet() ? 15 : 7;
        } while (!mutableStateFlow.f(value, TestState.copy(testState, null, this.deviceRepository.isTablet(), rows, cols, timeout, 0L, null, false, 225)));
        // Launched only after the grid size and timeout are stored.
        d6.v_2.s(I6.d_2.w(this), null, new TestJob(this, null, 0), 3);
    }

    /**
     * Stores testResult on the current test, then logs and reports it.
     */
    public final void onSystemEvent(TestResult testResult) {
        // Stop the running jobs before recording the result
        d6.v_2.e(I6.d_2.w(this).j());
        g6.H_2 mutableStateFlow;
        Object value;
        TestState testState;
        g6.t_2 stateHolder;
        // Only currentTest is replaced (mask 254). It is rebuilt from the item currently held in
        // b.
        do {
            mutableStateFlow = a;
            value = mutableStateFlow.getValue();
            testState = (TestState) value;
            stateHolder = b;
        } while (!mutableStateFlow.f(value, TestState.copy(testState, DeviceTestItem.copy(((TestState) stateHolder.S.getValue()).currentTest, false, testResult, 247), false, 0, 0, 0L, 0L, null, false, 254)));
        // Logging and reporting read the state back after the update, so they see the stored
        // result.
        g6.H_2 currentState = stateHolder.S;
        TestType loggedTest = ((TestState) currentState.getValue()).currentTest.test;
        TestResult loggedResult = ((TestState) currentState.getValue()).currentTest.result;
        String testId = this.id;
        AgentLogger.logResult(testId, loggedTest, loggedResult);
        TestType reportedTest = ((TestState) currentState.getValue()).currentTest.test;
        TestResult reportedResult = ((TestState) currentState.getValue()).currentTest.result;
        this.utilRepository.reportResult(testId, reportedTest, reportedResult);
        // TestJob 1 starts only after the result has been logged and reported.
        d6.v_2.s(I6.d_2.w(this), null, new TestJob(this, null, 1), 3);
    }
}
