package app.tracking;

import collections.EmptySet;

import app.activation.UtilRepository;

import jobs.CoroutineBuilders;

import flow.MutableStateFlow;
import flow.FlowSource;
import flow.StateFlowHolder;
import flow.EventFlow;
import flow.SharedFlowKt;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

import app.device.SensorTracker;
import app.device.AgentLogger;

import devices.DeviceRepository;

import events.EventChannel;

import app.util.DeviceTestComposables;

import runtime.Intrinsics;

import screenmodel.ScreenModel;

/**
 * Screen model for the compass test; the sensor tracker is released when a result is recorded.
 */
public final class CompassViewModel extends ScreenModel {
    public final String testId;
    public final FlowSource lordeTor;
    public final SensorTracker sensorManager;
    public final UtilRepository utilRepository;
    public final DeviceRepository deviceRepository;
    public final AgentLogger agentLogger;
    public final EventFlow events;
    public final EventChannel eventStream;

    public CompassViewModel(String id, FlowSource lordeTor, SensorTracker sensorManager, UtilRepository utilRepository, DeviceRepository deviceRepository, AgentLogger agentLogger) {
        // The step is 360 / 24 = 15 degrees per checkpoint.
        super(new CompassState(new DeviceTestItem(null, null, false, null, null, null, null, 255), false, EmptySet.INSTANCE, false, 0.0f, 0, 360.0f / 24.0f));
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
        this.events = SharedFlowKt.create(0, 0, null, 7);
        this.eventStream = new EventChannel(11, this.events);
        MutableStateFlow mutableStateFlow = this.mutableState;
        // Retries the compare-and-set until no concurrent update intervenes; mask 253 replaces
        // only isTablet.
        while (true) {
            Object value = mutableStateFlow.getValue();
            CompassState compassState = (CompassState) value;
            if (mutableStateFlow.compareAndSet(value, CompassState.copy(compassState, null, this.deviceRepository.isTablet(), null, false, 0.0f, 0, 253))) {
                break;
            }
        }
        // Task kind 0 starts only after the initial state is in place.
        CoroutineBuilders.launch(DeviceTestComposables.screenModelScope(this), null, new CompassTask(this, null, 0), 3);
    }

    public final void onResult(TestResult testResult) {
        // The sensor is released before the result is written into state.
        this.sensorManager.release();
        MutableStateFlow mutableStateFlow;
        Object value;
        StateFlowHolder holder;
        do {
            mutableStateFlow = this.mutableState;
            value = mutableStateFlow.getValue();
            holder = this.uiState;
        } while (!mutableStateFlow.compareAndSet(value, CompassState.copy((CompassState) value, DeviceTestItem.copy$default(((CompassState) holder.source.getValue()).test, false, testResult, 247), false, null, false, 0.0f, 0, 254)));
        MutableStateFlow stateFlow = holder.source;
        // Read after the update, so the logged and stored result is the new one.
        TestType testType = ((CompassState) stateFlow.getValue()).test.test;
        TestResult result = ((CompassState) stateFlow.getValue()).test.result;
        AgentLogger logger = this.agentLogger;
        logger.getClass();
        String id = this.testId;
        AgentLogger.logTestResult(id, testType, result);
        this.utilRepository.updateResult(id, ((CompassState) stateFlow.getValue()).test.test, ((CompassState) stateFlow.getValue()).test.result);
        // Task kind 1 runs only after the result is logged and stored.
        CoroutineBuilders.launch(DeviceTestComposables.screenModelScope(this), null, new CompassTask(this, null, 1), 3);
    }
}
