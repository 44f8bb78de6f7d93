/*
 * Screen model that runs a hardware-button test for one device and keeps its progress in a
 * TestState flow. The constructor fills in tablet, Android and ringer-switch availability from
 * DeviceRepository, then launches GameCoroutine kind 0. launchTests starts one coroutine per
 * button, and StateCollector passes button events to dispatch, which applies a state update and
 * calls reportResult(PASS) once all required flags are set. reportResult, also reached from
 * ResetAndLaunchAction with DAMAGED, clears the flags, records the result on currentTest, saves
 * and logs it, then launches GameCoroutine kind 1.
 */
package app.devicetest3;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import app.activation.UtilRepository;

import app.device.AgentLogger;
import app.device.VolumeMonitor;

import cafe.adriel.voyager.core.model.ScreenModelKt;
import cafe.adriel.voyager.core.model.StateScreenModel;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;

import app.repository.DeviceRepository;

public final class DeviceTestViewModel extends StateScreenModel<TestState> {
    public final String deviceId;
    public final DeviceRepository deviceRepository;
    public final MutableStateFlow lordeTor;
    public final AgentLogger logger;
    /**
     * Replay 0 and extra buffer 0: nothing is buffered, so a value emitted with no collectors is
     * lost, and otherwise emit suspends until the collectors receive it; testResultFlow exposes it
     * read-only.
     */
    public final MutableSharedFlow testResultEvents;
    public final SharedFlow testResultFlow;
    public final VolumeMonitor systemEventMonitor;
    public final UtilRepository utilRepository;

    public DeviceTestViewModel(String str, MutableStateFlow deviceTestSource, VolumeMonitor volumeMonitor, UtilRepository utilRepository2, DeviceRepository deviceRepository2, AgentLogger agentLogger) {
        super(new TestState(new DeviceTestItem(null, null, false, null, null, null, null, 255), false, false, false, false, false, false, false));
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(deviceTestSource, "lordeTor");
        Intrinsics.checkNotNullParameter(volumeMonitor, "systemEventMonitor");
        Intrinsics.checkNotNullParameter(utilRepository2, "utilRepository");
        Intrinsics.checkNotNullParameter(deviceRepository2, "deviceRepository");
        Intrinsics.checkNotNullParameter(agentLogger, "agentLogger");
        this.deviceId = str;
        this.lordeTor = deviceTestSource;
        this.systemEventMonitor = volumeMonitor;
        this.utilRepository = utilRepository2;
        this.deviceRepository = deviceRepository2;
        this.logger = agentLogger;
        this.testResultEvents = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.testResultFlow = FlowKt.asSharedFlow(this.testResultEvents);
        MutableStateFlow mutableStateFlow = getMutableState();
        while (true) {
            Object value = mutableStateFlow.getValue();
            TestState testState = (TestState) value;
            DeviceRepository deviceRepository3 = this.deviceRepository;
            // Mask 121 keeps currentTest and the four button flags and replaces isTablet,
            // isAndroid and ringerSwitchAvailable; the last is true only when hasRingerSwitch is
            // Boolean.TRUE, so null counts as no switch.
            if (mutableStateFlow.compareAndSet(value, TestState.copy$default(testState, (DeviceTestItem) null, deviceRepository3.isTablet(), deviceRepository3.isAndroid(), false, false, false, false, Intrinsics.areEqual(this.deviceRepository.getDeviceInfo().hasRingerSwitch, Boolean.TRUE), 121))) {
                break;
            }
        }
        // Launched only after the initial state holds the device traits.
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new GameCoroutine(this, 0));
    }

    /**
     * The update is rebuilt from the latest value until compareAndSet accepts it, so function1 may run more
     * than once and must not have side effects.
     */
    public static final void dispatch(DeviceTestViewModel deviceTestViewModel, Function1 function1) {
        MutableStateFlow mutableStateFlow = deviceTestViewModel.getMutableStateFlow();
        Object value;
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, function1.invoke(value)));
        // Reads the state again after the update, so it may already include changes that other
        // collectors made in between.
        TestState testState2 = (TestState) deviceTestViewModel.getState().getValue();
        // the test passes once every required button has been pressed
        if (testState2.volumeUp && testState2.volumeDown && testState2.powerButton && (testState2.ringerSwitch || !testState2.ringerSwitchAvailable)) {
            deviceTestViewModel.reportResult(TestResult.PASS);
        }
    }

    public final void reportResult(TestResult testResult) {
        Object obj;
        TestState testState;
        // Clears the four button flags first; mask 254 below replaces only currentTest, so the
        // flags stay false.
        resetState();
        while (true) {
            MutableStateFlow mutableStateFlow = getMutableState();
            obj = mutableStateFlow.getValue();
            testState = (TestState) obj;
            // currentTest becomes DeviceTestItem.copy$default of the current item with testResult;
            // the save and log below read test and result back from the state rather than using
            // testResult directly.
            if (mutableStateFlow.compareAndSet(obj, TestState.copy$default(testState, DeviceTestItem.copy$default(((TestState) getState().getValue()).currentTest, false, testResult, 247), false, false, false, false, false, false, false, 254))) {
                break;
            }
        }
        this.utilRepository.saveTestResult(this.deviceId, ((TestState) getState().getValue()).currentTest.test, ((TestState) getState().getValue()).currentTest.result);
        AgentLogger.logTestResult(this.deviceId, ((TestState) getState().getValue()).currentTest.test, ((TestState) getState().getValue()).currentTest.result);
        // GameCoroutine kind 1 is launched only after the result has been saved and logged.
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new GameCoroutine(this, 1));
    }

    /**
     * Mask 135 keeps currentTest, isTablet, isAndroid and ringerSwitchAvailable and sets volumeUp,
     * volumeDown, powerButton and ringerSwitch to false; it retries like dispatch if another
     * update wins the race.
     */
    public final void resetState() {
        Object value;
        MutableStateFlow mutableStateFlow;
        do {
            mutableStateFlow = getMutableState();
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, TestState.copy$default((TestState) value, (DeviceTestItem) null, false, false, false, false, false, false, false, 135)));
    }

    /**
     * Each call launches new coroutines in the screen-model scope. Kinds 2 to 4 always start, and
     * kind 5 only when the ringer switch is available, which matches dispatch treating the switch
     * as done when it is unavailable.
     */
    public final void launchTests() {
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new GameCoroutine(this, 2));
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new GameCoroutine(this, 3));
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new GameCoroutine(this, 4));
        if (!((TestState) getState().getValue()).ringerSwitchAvailable) {
            return;
        }
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new GameCoroutine(this, 5));
    }

    /** The state flow, for the test's collectors (StateScreenModel keeps it protected). */
    public final MutableStateFlow<TestState> getMutableStateFlow() {
        return getMutableState();
    }
}
