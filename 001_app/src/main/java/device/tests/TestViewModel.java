package device.tests;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;

import app.activation.UtilRepository;

import app.repository.DeviceRepository;

import app.device.AgentLogger;
import app.device.DeviceContextHolder;

import cafe.adriel.voyager.core.model.ScreenModelKt;
import cafe.adriel.voyager.core.model.StateScreenModel;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

/**
 * The screen model for one device test. It starts from a blank DeviceTestItem with startVibration
 * true, sets isTablet from the device repository, and launches GameCoroutine kind 0. Vibration
 * start and stop flip the startVibration flag and own at most one vibrationJob. recordResult stops
 * vibration, writes the result into the current test, logs it, saves it through utilRepository,
 * and launches GameCoroutine kind 1. Every state change is a compare-and-set retry loop around
 * TestUiState.copy, so a concurrent write causes a retry instead of being lost.
 */
public final class TestViewModel extends StateScreenModel<TestUiState> {
    public final AgentLogger agentLogger;
    public final MutableSharedFlow events;
    public final UtilRepository utilRepository;
    public final DeviceRepository deviceRepository;
    public final MutableStateFlow lordeTor;
    public final DeviceContextHolder hapticsManager;
    public final String id;
    public Job vibrationJob;

    public TestViewModel(String id, MutableStateFlow lordeTor, DeviceContextHolder hapticsManager, UtilRepository utilRepository, DeviceRepository deviceRepository, AgentLogger agentLogger) {
        super(new TestUiState(new DeviceTestItem(null, null, false, null, null, null, null, 255), false, true));
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(lordeTor, "lordeTor");
        Intrinsics.checkNotNullParameter(hapticsManager, "hapticsManager");
        Intrinsics.checkNotNullParameter(utilRepository, "utilRepository");
        Intrinsics.checkNotNullParameter(deviceRepository, "deviceRepository");
        Intrinsics.checkNotNullParameter(agentLogger, "agentLogger");
        this.id = id;
        this.lordeTor = lordeTor;
        this.hapticsManager = hapticsManager;
        this.utilRepository = utilRepository;
        this.deviceRepository = deviceRepository;
        this.agentLogger = agentLogger;
        // No replay and no buffer: each emit suspends until collectors take the value, and a late
        // collector never sees earlier events.
        this.events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        MutableStateFlow state = getMutableState();
        Object value;
        do {
            value = state.getValue();
        } while (!state.compareAndSet(value, TestUiState.copy((TestUiState) value, null, deviceRepository.isTablet(), false, 5)));
        // Launched in the screen model's scope, so the coroutine is tied to this model's lifetime.
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new GameCoroutine(this, 0));
    }

    public final void stopVibration() {
        MutableStateFlow state;
        Object value;
        do {
            state = getMutableState();
            value = state.getValue();
        } while (!state.compareAndSet(value, TestUiState.copy((TestUiState) value, null, false, false, 3)));
        Job job = this.vibrationJob;
        if (job != null) {
            job.cancel(null);
        }
        // Clearing the field lets the next startVibration launch a new job instead of returning
        // early.
        this.vibrationJob = null;
    }

    // does nothing while a vibration job is still active
    public final void startVibration() {
        Job job = this.vibrationJob;
        // A job that has finished or been cancelled is no longer active, so it does not block a
        // restart.
        if (job != null && job.isActive()) {
            return;
        }
        MutableStateFlow state = getMutableState();
        Object value;
        do {
            value = state.getValue();
        } while (!state.compareAndSet(value, TestUiState.copy((TestUiState) value, null, false, true, 3)));
        // The new job, GameCoroutine kind 2, is stored so that stopVibration can cancel it later.
        this.vibrationJob = BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new GameCoroutine(this, 2));
    }

    // marks the current test with the given result, then logs and saves it
    public final void recordResult(TestResult testResult) {
        // Vibration is stopped and its flag cleared before the result is written, so no vibration
        // job outlives the recorded result.
        stopVibration();
        StateFlow stateHolder;
        Object value;
        MutableStateFlow state;
        do {
            state = getMutableState();
            value = state.getValue();
            stateHolder = getState();
        } while (!state.compareAndSet(value, TestUiState.copy((TestUiState) value, DeviceTestItem.copy$default(((TestUiState) stateHolder.getValue()).currentTest, false, testResult, 247), false, false, 6)));
        // Type and result are read back from the state after the update rather than taken from
        // the argument.
        StateFlow current = stateHolder;
        TestType testType = ((TestUiState) current.getValue()).currentTest.test;
        TestResult result = ((TestUiState) current.getValue()).currentTest.result;
        // getClass only null-checks the logger; logTestResult is called statically.
        this.agentLogger.getClass();
        String testId = this.id;
        AgentLogger.logTestResult(testId, testType, result);
        StateFlow latest = stateHolder;
        // The saved type and result are read from the state once more, after the log call.
        this.utilRepository.saveTestResult(testId, ((TestUiState) latest.getValue()).currentTest.test, ((TestUiState) latest.getValue()).currentTest.result);
        // GameCoroutine kind 1 is launched only after the result has been saved.
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new GameCoroutine(this, 1));
    }

    /** The state flow, for the test's callbacks (StateScreenModel keeps it protected). */
    public final MutableStateFlow<TestUiState> getMutableStateFlow() {
        return getMutableState();
    }
}
