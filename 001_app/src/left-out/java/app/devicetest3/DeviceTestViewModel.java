package app.devicetest3;

import app.activation.UtilRepository;

import d6.v_2;

import app.device.AgentLogger;
import app.device.VolumeMonitor;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;

import g6.H_2;
import g6.s_2;
import g6.x_2;
import g6.y_2;

import repository.DeviceRepository;

/**
 * Holds the hardware buttons test state and reports its result once it passes or is marked
 * damaged.
 */
public final class DeviceTestViewModel extends y3.b_2 {
    public final String deviceId;
    public final DeviceRepository deviceRepository;
    public final s_2 lordeTor;
    public final AgentLogger logger;
    public final x_2 testResultEvents;
    public final X1.a_2 testResultFlow;
    public final VolumeMonitor systemEventMonitor;
    public final UtilRepository utilRepository;

    public DeviceTestViewModel(String str, s_2 deviceTestSource, VolumeMonitor volumeMonitor, UtilRepository utilRepository2, DeviceRepository deviceRepository2, AgentLogger agentLogger) {
        super(new TestState(new DeviceTestItem(null, null, false, null, null, null, null, 255), false, false, false, false, false, false, false));
        S5.i_2.e(str, "id");
        S5.i_2.e(deviceTestSource, "lordeTor");
        S5.i_2.e(volumeMonitor, "systemEventMonitor");
        S5.i_2.e(utilRepository2, "utilRepository");
        S5.i_2.e(deviceRepository2, "deviceRepository");
        S5.i_2.e(agentLogger, "agentLogger");
        this.deviceId = str;
        this.lordeTor = deviceTestSource;
        this.systemEventMonitor = volumeMonitor;
        this.utilRepository = utilRepository2;
        this.deviceRepository = deviceRepository2;
        this.logger = agentLogger;
        this.testResultEvents = y_2.a(0, 0, null, 7);
        this.testResultFlow = new X1.a_2(11, this.testResultEvents);
        H_2 mutableStateFlow = this.a;
        while (true) {
            Object value = mutableStateFlow.getValue();
            TestState testState = (TestState) value;
            DeviceRepository deviceRepository3 = this.deviceRepository;
            // Mask 121 keeps currentTest and the four button flags and sets isTablet, isAndroid
            // and ringerSwitchAvailable; a null hasRingerSwitch counts as false.
            if (mutableStateFlow.f(value, TestState.copy$default(testState, (DeviceTestItem) null, deviceRepository3.isTablet(), deviceRepository3.isAndroid(), false, false, false, false, S5.i_2.a(this.deviceRepository.deviceInfo.hasRingerSwitch, Boolean.TRUE), 121))) {
                break;
            }
        }
        v_2.s(I6.d_2.w(this), null, new GameCoroutine(this, null, 0), 3);
    }

    /**
     * The update is rebuilt from the latest value until f accepts it, so function1 may run more
     * than once and must not have side effects.
     */
    public static final void dispatch(DeviceTestViewModel deviceTestViewModel, R5.c_2 function1) {
        H_2 mutableStateFlow = deviceTestViewModel.a;
        Object value;
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.f(value, function1.e(value)));
        TestState testState2 = (TestState) deviceTestViewModel.b.S.getValue();
        // the test passes once every required button has been pressed
        if (testState2.volumeUp && testState2.volumeDown && testState2.powerButton && (testState2.ringerSwitch || !testState2.ringerSwitchAvailable)) {
            deviceTestViewModel.reportResult(TestResult.PASS);
        }
    }

    public final void reportResult(TestResult testResult) {
        Object obj;
        TestState testState;
        // Clearing the button flags first keeps the next dispatch from passing the test again at
        // once.
        resetState();
        while (true) {
            H_2 mutableStateFlow = this.a;
            obj = mutableStateFlow.getValue();
            testState = (TestState) obj;
            // Only currentTest is replaced, by a copy carrying testResult.
            if (mutableStateFlow.f(obj, TestState.copy$default(testState, DeviceTestItem.copy$default(((TestState) this.b.S.getValue()).currentTest, false, testResult, 247), false, false, false, false, false, false, false, 254))) {
                break;
            }
        }
        // Saving and logging read the state after the update, so both record testResult.
        this.utilRepository.saveTestResult(this.deviceId, ((TestState) this.b.S.getValue()).currentTest.test, ((TestState) this.b.S.getValue()).currentTest.result);
        this.logger.getClass();
        AgentLogger.logTestResult(this.deviceId, ((TestState) this.b.S.getValue()).currentTest.test, ((TestState) this.b.S.getValue()).currentTest.result);
        v_2.s(I6.d_2.w(this), null, new GameCoroutine(this, null, 1), 3);
    }

    /**
     * Mask 135 keeps currentTest, isTablet, isAndroid and ringerSwitchAvailable and clears the
     * four button flags.
     */
    public final void resetState() {
        Object value;
        H_2 mutableStateFlow;
        do {
            mutableStateFlow = this.a;
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.f(value, TestState.copy$default((TestState) value, (DeviceTestItem) null, false, false, false, false, false, false, false, 135)));
    }

    public final void launchTests() {
        v_2.s(I6.d_2.w(this), null, new GameCoroutine(this, null, 2), 3);
        v_2.s(I6.d_2.w(this), null, new GameCoroutine(this, null, 3), 3);
        v_2.s(I6.d_2.w(this), null, new GameCoroutine(this, null, 4), 3);
        // The ringer switch collector starts only when the device has one, matching the pass rule
        // that otherwise ignores ringerSwitch.
        if (!((TestState) this.b.S.getValue()).ringerSwitchAvailable) {
            return;
        }
        v_2.s(I6.d_2.w(this), null, new GameCoroutine(this, null, 5), 3);
    }
}
