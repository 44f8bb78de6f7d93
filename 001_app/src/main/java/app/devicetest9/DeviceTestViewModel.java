/*
 * Runs the touchscreen test's state in the inherited state flow. The constructor sizes the grid
 * and time limit from the device type and launches a TestJob with variant 0. onSystemEvent cancels
 * the running jobs, writes the result into currentTest, logs and saves it under id, then launches
 * a TestJob with variant 1. Every state change here is a compareAndSet loop on the same flow that
 * StateEmitter writes through getMutableStateFlow, so a lost race retries instead of overwriting.
 */
package app.devicetest9;

import app.activation.UtilRepository;

import app.device.AgentLogger;
import app.device.VolumeMonitor;

import app.repository.DeviceRepository;

import cafe.adriel.voyager.core.model.ScreenModelKt;
import cafe.adriel.voyager.core.model.StateScreenModel;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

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

/**
 * Screen model of the touchscreen test. The durations of its state are in milliseconds.
 */
public final class DeviceTestViewModel extends StateScreenModel<TestState> {
    public final AgentLogger agentLogger;
    public final String id;
    public final DeviceRepository deviceRepository;
    public final MutableStateFlow lordeTor;
    public final SharedFlow eventChannel;
    public final MutableSharedFlow eventFlow;
    public final VolumeMonitor systemEventMonitor;
    public final UtilRepository utilRepository;

    public DeviceTestViewModel(String id, MutableStateFlow lordeTor, VolumeMonitor systemEventMonitor, UtilRepository utilRepository, DeviceRepository deviceRepository, AgentLogger agentLogger) {
        // The initial state has zero rows, cols and durations and an empty cellTouched list; the
        // loop below fills the grid fields.
        super(new TestState(new DeviceTestItem(null, null, false, null, null, null, null, 255), false, 0, 0, 0L, 0L, CollectionsKt.emptyList(), false));
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(lordeTor, "lordeTor");
        Intrinsics.checkNotNullParameter(systemEventMonitor, "systemEventMonitor");
        Intrinsics.checkNotNullParameter(utilRepository, "utilRepository");
        Intrinsics.checkNotNullParameter(deviceRepository, "deviceRepository");
        Intrinsics.checkNotNullParameter(agentLogger, "agentLogger");
        this.id = id;
        this.lordeTor = lordeTor;
        this.systemEventMonitor = systemEventMonitor;
        this.utilRepository = utilRepository;
        this.deviceRepository = deviceRepository;
        this.agentLogger = agentLogger;
        // Zero replay and zero extra buffer with SUSPEND: an emit waits until every subscriber has
        // taken the value, and a value emitted with no subscriber is dropped.
        MutableSharedFlow eventFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.eventFlow = eventFlow;
        // Readers get eventChannel, a view that cannot emit; only eventFlow can send.
        this.eventChannel = FlowKt.asSharedFlow(eventFlow);
        MutableStateFlow mutableStateFlow = getMutableState();
        Object value;
        TestState testState;
        long timeout;
        int rows;
        int cols;
        do {
            value = mutableStateFlow.getValue();
            testState = (TestState) value;
            // Tablets get a longer time limit and a larger grid
            timeout = this.deviceRepository.isTablet() ? TimeUnit.MINUTES.toMillis(2) + TimeUnit.SECONDS.toMillis(5) : TimeUnit.MINUTES.toMillis(1) + TimeUnit.SECONDS.toMillis(5);
            // Tablet grid 21 × 15 = 315 cells, otherwise 16 × 7 = 112.
            rows = this.deviceRepository.isTablet() ? 21 : 16;
            cols = this.deviceRepository.isTablet() ? 15 : 7;
        } while (!mutableStateFlow.compareAndSet(value, TestState.copy(testState, null, this.deviceRepository.isTablet(), rows, cols, timeout, 0L, null, false, 225)));
        // The job starts in the screen model scope, so it is cancelled with that scope or by the
        // cancelChildren call in onSystemEvent.
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new TestJob(this, null, 0));
    }

    public final void onSystemEvent(TestResult testResult) {
        // Stop the running jobs before recording the result
        JobKt.cancelChildren(ScreenModelKt.getScreenModelScope(this).getCoroutineContext(), null);
        MutableStateFlow mutableStateFlow;
        Object value;
        TestState testState;

        // Only currentTest is replaced (mask 254). It is rebuilt from the item currently held in
        // the state.
        do {
            mutableStateFlow = getMutableState();
            value = mutableStateFlow.getValue();
            testState = (TestState) value;
        } while (!mutableStateFlow.compareAndSet(value, TestState.copy(testState, DeviceTestItem.copy$default(((TestState) getState().getValue()).currentTest, false, testResult, 247), false, 0, 0, 0L, 0L, null, false, 254)));
        kotlinx.coroutines.flow.StateFlow currentState = getState();
        // Test and result are read back from the state after the update; the result is logged
        // first, then saved, both under id.
        TestType loggedTest = ((TestState) currentState.getValue()).currentTest.test;
        TestResult loggedResult = ((TestState) currentState.getValue()).currentTest.result;
        String testId = this.id;
        AgentLogger.logTestResult(testId, loggedTest, loggedResult);
        TestType reportedTest = ((TestState) currentState.getValue()).currentTest.test;
        TestResult reportedResult = ((TestState) currentState.getValue()).currentTest.result;
        this.utilRepository.saveTestResult(testId, reportedTest, reportedResult);
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new TestJob(this, null, 1));
    }

    /** The state flow, for the test's callbacks (StateScreenModel keeps it protected). */
    public final MutableStateFlow<TestState> getMutableStateFlow() {
        return getMutableState();
    }
}
