package app.devicetest6;

import app.activation.UtilRepository;

import app.util.DeviceTestComposables;
import app.util.DurationUtils;

import coroutines.CoroutineBuilders;

import device.DeviceRepository;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;

import duration.DurationUnit;

import events.EventChannel;

import flow.DeviceTestSource;
import flow.EventFlow;
import flow.MutableStateFlow;
import flow.SharedFlowKt;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import app.device.AgentLogger;
import app.device.VolumeMonitor;

import screenmodel.ScreenModel;

/**
 * Seeds the test state, runs GameCoroutine kind 0 from construction, and records a result through
 * updateStatus.
 */
public final class DeviceTestViewModel extends ScreenModel {
    public final DeviceTestSource lordeTor;
    public final AgentLogger agentLogger;
    public final UtilRepository utilRepository;
    public final DeviceRepository deviceRepository;
    public final EventFlow eventFlow;
    public final EventChannel eventLog;
    /**
     * Raised by TestStateUpdater to the highest count seen.
     */
    public int maxCount;
    /**
     * While true, TestStateUpdater kind 0 ignores every count.
     */
    public boolean closed;
    public final String deviceId;
    public final VolumeMonitor systemEventMonitor;

    public DeviceTestViewModel(String id, DeviceTestSource lordeTor, VolumeMonitor systemEventMonitor, UtilRepository utilRepository, DeviceRepository deviceRepository, AgentLogger agentLogger) {
        // Both timeout and remainingTime start at 65 seconds, with no touch points and a blank
        // test item.
        super(new TestState(new DeviceTestItem(null, null, false, null, null, null, null, 255), false, DurationUtils.toDuration(65, DurationUnit.SECONDS), DurationUtils.toDuration(65, DurationUnit.SECONDS), EmptyList.INSTANCE, false));
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(lordeTor, "lordeTor");
        Intrinsics.checkNotNullParameter(systemEventMonitor, "systemEventMonitor");
        Intrinsics.checkNotNullParameter(utilRepository, "utilRepository");
        Intrinsics.checkNotNullParameter(deviceRepository, "deviceRepository");
        Intrinsics.checkNotNullParameter(agentLogger, "agentLogger");
        this.deviceId = id;
        this.lordeTor = lordeTor;
        this.systemEventMonitor = systemEventMonitor;
        this.utilRepository = utilRepository;
        this.deviceRepository = deviceRepository;
        this.agentLogger = agentLogger;
        this.eventFlow = SharedFlowKt.MutableSharedFlow(0, 0, null, 7);
        this.eventLog = new EventChannel(11, this.eventFlow);
        // Mask 61 replaces only isTablet with the repository's answer. This runs before kind 0 is
        // launched, so the coroutine starts with it.
        MutableStateFlow mutableStateFlow = this.mutableState;
        Object value;
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, TestState.copy((TestState) value, null, deviceRepository.isTablet(), 0L, 0L, null, false, 61)));
        CoroutineBuilders.launch(DeviceTestComposables.screenModelScope(this), null, new GameCoroutine(this, null, 0), 3);
    }

    public final void updateStatus(TestResult status) {
        MutableStateFlow mutableStateFlow;
        Object value;
        TestState current;
        // Children are cancelled before the result is written, so none keeps updating state
        // afterwards.
        CoroutineBuilders.cancelChildren(DeviceTestComposables.screenModelScope(this).getCoroutineContext());
        do {
            mutableStateFlow = this.mutableState;
            value = mutableStateFlow.getValue();
            current = (TestState) value;
        } while (!mutableStateFlow.compareAndSet(value, TestState.copy(current, DeviceTestItem.copy(((TestState) this.state.stateFlow.getValue()).currentTest, false, status, 247), false, 0L, 0L, null, false, 62)));
        // Logging and reporting read the state again after the write, so both send the status just
        // stored unless another writer ran meanwhile.
        String id = this.deviceId;
        agentLogger.getClass();
        AgentLogger.logResult(id, ((TestState) this.state.stateFlow.getValue()).currentTest.test, ((TestState) this.state.stateFlow.getValue()).currentTest.result);
        utilRepository.reportResult(id, ((TestState) this.state.stateFlow.getValue()).currentTest.test, ((TestState) this.state.stateFlow.getValue()).currentTest.result);
        // Launched after the cancel above, so kind 1 is not cancelled by it.
        CoroutineBuilders.launch(DeviceTestComposables.screenModelScope(this), null, new GameCoroutine(this, null, 1), 3);
    }
}
