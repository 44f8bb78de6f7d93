/*
 * Screen model for one device's test. The constructor seeds a TestState with an empty test item, a
 * 65-second timeout and remaining time, and no touch points. It then records whether the device is
 * a tablet and starts HealthPollLoop kind 0 in the screen model scope. updateStatus ends a run: it
 * cancels the coroutines in that scope, writes the result into the current test, logs and saves it
 * under deviceId, and starts HealthPollLoop kind 1. Each state write is a compareAndSet loop over
 * TestState.copy, and getMutableStateFlow lets TestStateUpdater and TouchFlowHandler write the
 * same state.
 */
package app.devicetest6;

import app.activation.UtilRepository;

import app.repository.DeviceRepository;

import cafe.adriel.voyager.core.model.ScreenModelKt;
import cafe.adriel.voyager.core.model.StateScreenModel;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;

import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import app.device.AgentLogger;
import app.device.VolumeMonitor;

/**
 * Seeds the test state, runs HealthPollLoop kind 0 from construction, and records a result
 * through updateStatus. The durations of its state are in milliseconds.
 */
public final class DeviceTestViewModel extends StateScreenModel<TestState> {
    public final MutableStateFlow lordeTor;
    public final AgentLogger agentLogger;
    public final UtilRepository utilRepository;
    public final DeviceRepository deviceRepository;
    public final MutableSharedFlow eventFlow;
    public final SharedFlow eventLog;
    /**
     * Highest count seen so far; TestStateUpdater only ever raises it.
     */
    public int maxCount;
    /**
     * While true, TestStateUpdater kind 0 drops every count it receives.
     */
    public boolean closed;
    public final String deviceId;
    public final VolumeMonitor systemEventMonitor;

    public DeviceTestViewModel(String id, MutableStateFlow lordeTor, VolumeMonitor systemEventMonitor, UtilRepository utilRepository, DeviceRepository deviceRepository, AgentLogger agentLogger) {
        // 65 seconds converts to 65000 ms for both timeout and remainingTime.
        super(new TestState(new DeviceTestItem(null, null, false, null, null, null, null, 255), false, TimeUnit.SECONDS.toMillis(65), TimeUnit.SECONDS.toMillis(65), CollectionsKt.emptyList(), false));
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
        // No replay and no extra buffer, so an emit suspends until collectors take the value;
        // eventLog is the read-only view of this flow.
        this.eventFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.eventLog = FlowKt.asSharedFlow(this.eventFlow);
        MutableStateFlow mutableStateFlow = getMutableState();
        Object value;
        // Mask 61 (binary 111101) leaves only bit 2 clear, so only isTablet is replaced. The loop
        // retries if another writer changed the state between the read and the compareAndSet.
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, TestState.copy((TestState) value, null, deviceRepository.isTablet(), 0L, 0L, null, false, 61)));
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new HealthPollLoop(this, 0));
    }

    public final void updateStatus(TestResult status) {
        MutableStateFlow mutableStateFlow;
        Object value;
        TestState current;
        // Cancels the children of the scope's job, such as earlier HealthPollLoop jobs, before the
        // result is written; the scope itself stays usable for the launch at the end.
        JobKt.cancelChildren(ScreenModelKt.getScreenModelScope(this).getCoroutineContext(), null);
        // Mask 62 (binary 111110) clears only bit 1, so only currentTest changes, to a copy that
        // carries status.
        do {
            mutableStateFlow = getMutableState();
            value = mutableStateFlow.getValue();
            current = (TestState) value;
        } while (!mutableStateFlow.compareAndSet(value, TestState.copy(current, DeviceTestItem.copy$default(((TestState) getState().getValue()).currentTest, false, status, 247), false, 0L, 0L, null, false, 62)));
        String id = this.deviceId;
        agentLogger.getClass();
        // Test and result are read back from state after the write, and the same pair is passed to
        // saveTestResult below.
        AgentLogger.logTestResult(id, ((TestState) getState().getValue()).currentTest.test, ((TestState) getState().getValue()).currentTest.result);
        utilRepository.saveTestResult(id, ((TestState) getState().getValue()).currentTest.test, ((TestState) getState().getValue()).currentTest.result);
        // A new HealthPollLoop of kind 1 starts only after the result has been logged and saved.
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new HealthPollLoop(this, 1));
    }

    /** The state flow, for the test's callbacks (StateScreenModel keeps it protected). */
    public final MutableStateFlow<TestState> getMutableStateFlow() {
        return getMutableState();
    }
}
