/*
 * Screen model for the compass test. It holds a CompassState flow that starts with 24 checkpoints
 * 15 degrees apart, and every update runs a compare-and-set loop, so a writer that loses a race
 * rereads the state and retries. onHeading marks the checkpoint nearest each heading as reached
 * and calls onResult with PASS once the state shows all 24 reached. onResult releases the sensor
 * tracker, stores the result in the test item, logs and saves it, then launches a follow-up task.
 * A shared events flow is exposed read-only as eventStream.
 */
package app.tracking;

import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.channels.BufferOverflow;

import app.activation.UtilRepository;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

import app.device.SensorTracker;
import app.device.AgentLogger;

import app.repository.DeviceRepository;

import cafe.adriel.voyager.core.model.ScreenModelKt;
import cafe.adriel.voyager.core.model.StateScreenModel;

import java.util.Set;

public final class CompassViewModel extends StateScreenModel<CompassState> {
    public final String testId;
    public final MutableStateFlow lordeTor;
    public final SensorTracker sensorManager;
    public final UtilRepository utilRepository;
    public final DeviceRepository deviceRepository;
    public final AgentLogger agentLogger;
    public final MutableSharedFlow events;
    public final SharedFlow eventStream;

    public CompassViewModel(String id, MutableStateFlow lordeTor, SensorTracker sensorManager, UtilRepository utilRepository, DeviceRepository deviceRepository, AgentLogger agentLogger) {
        // The initial state has an empty test item, no reached checkpoints, heading 0, index 0 and
        // a step of 360 / 24 = 15 degrees.
        super(new CompassState(new DeviceTestItem(null, null, false, null, null, null, null, 255), false, SetsKt.emptySet(), false, 0.0f, 0, 360.0f / 24.0f));
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(lordeTor, "lordeTor");
        Intrinsics.checkNotNullParameter(sensorManager, "sensorManager");
        Intrinsics.checkNotNullParameter(utilRepository, "utilRepository");
        Intrinsics.checkNotNullParameter(deviceRepository, "deviceRepository");
        Intrinsics.checkNotNullParameter(agentLogger, "agentLogger");
        this.testId = id;
        this.lordeTor = lordeTor;
        this.sensorManager = sensorManager;
        this.utilRepository = utilRepository;
        this.deviceRepository = deviceRepository;
        this.agentLogger = agentLogger;
        // With no replay and no buffer under SUSPEND, an emit waits until the current collectors
        // receive it, and a value emitted while nothing collects is not kept.
        this.events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.eventStream = FlowKt.asSharedFlow(this.events);
        MutableStateFlow mutableStateFlow = getMutableState();
        while (true) {
            Object value = mutableStateFlow.getValue();
            CompassState compassState = (CompassState) value;
            // Mask 253 replaces only isTablet, which comes from the device repository; the loop
            // repeats if another writer changed the state in between.
            if (mutableStateFlow.compareAndSet(value, CompassState.copy(compassState, null, this.deviceRepository.isTablet(), null, false, 0.0f, 0, 253))) {
                break;
            }
        }
        // CompassTask kind 0 runs in the screen model's coroutine scope.
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new CompassTask(this, 0));
    }

    public final void onResult(TestResult testResult) {
        // The sensor tracker is released first, before any state change.
        this.sensorManager.release();
        MutableStateFlow mutableStateFlow;
        Object value;
        StateFlow holder;
        do {
            mutableStateFlow = getMutableState();
            value = mutableStateFlow.getValue();
            holder = getState();
        } while (!mutableStateFlow.compareAndSet(value, CompassState.copy((CompassState) value, DeviceTestItem.copy$default(((CompassState) holder.getValue()).test, false, testResult, 247), false, null, false, 0.0f, 0, 254)));
        StateFlow stateFlow = holder;
        // Type and result are read back from the flow after the update, so the log and the saved
        // record both use the stored item.
        TestType testType = ((CompassState) stateFlow.getValue()).test.test;
        TestResult result = ((CompassState) stateFlow.getValue()).test.result;
        AgentLogger logger = this.agentLogger;
        logger.getClass();
        String id = this.testId;
        AgentLogger.logTestResult(id, testType, result);
        this.utilRepository.saveTestResult(id, ((CompassState) stateFlow.getValue()).test.test, ((CompassState) stateFlow.getValue()).test.result);
        // CompassTask kind 1 is launched in the same scope once the result has been logged and
        // saved.
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new CompassTask(this, 1));
    }

    /**
     * A compass heading in degrees (0..360): the nearest of the 24 checkpoints becomes the current
     * one and counts as reached; when all are reached the test passes.
     */
    public final void onHeading(float angle) {
        MutableStateFlow mutableStateFlow = getMutableState();
        while (true) {
            Object value = mutableStateFlow.getValue();
            CompassState compassState = (CompassState) value;
            // Rounds to the nearest checkpoint and wraps a full turn to 0: with a step of 15,
            // heading 352 gives round(23.47) = 23, and heading 358 gives round(23.87) = 24, then
            // 24 % 24 = 0.
            int index = Math.round(angle / compassState.step) % 24;
            // Adding to the set ignores duplicates, so revisiting a checkpoint leaves the count
            // unchanged, and allReached turns true only once 24 distinct indices are present.
            Set reached = SetsKt.plus((Set<Integer>) compassState.reachedCheckpoints, index);
            // Mask 3 keeps test and isTablet.
            if (mutableStateFlow.compareAndSet(value, CompassState.copy(compassState, null, false, reached, reached.size() == 24, angle, index, 3))) {
                break;
            }
        }
        // Read after the loop; allReached stays true while the reached set is kept, so a later
        // heading also leads to onResult.
        if (((CompassState) getState().getValue()).allReached) {
            onResult(TestResult.PASS);
        }
    }

    /** The state flow, for the test's callbacks (StateScreenModel keeps it protected). */
    public final MutableStateFlow<CompassState> getMutableStateFlow() {
        return getMutableState();
    }
}
