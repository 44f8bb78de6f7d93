package app.qrscan;

import app.activation.UtilRepository;
import app.camera3.ScanEvent;
import app.device.AgentLogger;
import app.util.DeviceTestComposables;

import cameras.CameraSelection;

import coroutines.CoroutineBuilders;

import devices.DeviceRepository;

import diagnostic.model.CameraFacing;
import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

import events.EventChannel;

import flows.DeviceTestSource;
import flows.EventFlow;
import flows.EventFlows;
import flows.StateBox;

import kotlin.jvm.internal.Intrinsics;

import models.StateModel;

public final class ScanViewModel extends StateModel {
    public final AgentLogger agentLogger;
    public final DeviceTestSource lordeTor;
    public final DeviceRepository deviceRepository;
    public final EventChannel eventBuffer;
    public final EventFlow eventFlow;
    public ScanEvent scanEvent;
    public final String scanId;
    public final UtilRepository utilRepository;

    public ScanViewModel(String id, DeviceTestSource lordeTor, UtilRepository utilRepository, DeviceRepository deviceRepository, AgentLogger agentLogger) {
        // The starting state has an empty DeviceTestItem, the back camera and no camera
        // permission. isTablet and isIos are filled in just below.
        super(new ScanState(new DeviceTestItem(null, null, false, null, null, null, null, 255), false, false, CameraSelection.DEFAULT, false, CameraFacing.BACK, false));
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(lordeTor, "lordeTor");
        Intrinsics.checkNotNullParameter(utilRepository, "utilRepository");
        Intrinsics.checkNotNullParameter(deviceRepository, "deviceRepository");
        Intrinsics.checkNotNullParameter(agentLogger, "agentLogger");
        this.scanId = id;
        this.lordeTor = lordeTor;
        this.utilRepository = utilRepository;
        this.deviceRepository = deviceRepository;
        this.agentLogger = agentLogger;
        EventFlow sharedFlow = EventFlows.create(0, 0, null, 7);
        this.eventFlow = sharedFlow;
        this.eventBuffer = new EventChannel(11, sharedFlow);
        StateBox stateBox = this.state;
        // Mask 121 leaves bits 2 and 4 clear, so only isTablet and isIos come from
        // deviceRepository. isIosDevice is queried again on each retry.
        while (true) {
            ScanState scanState = (ScanState) stateBox.getValue();
            boolean isIos = this.deviceRepository.isIosDevice();
            if (stateBox.compareAndSet(scanState, ScanState.copy(scanState, null, this.deviceRepository.isTabletDevice(), isIos, false, false, 121))) {
                break;
            }
        }
        // ScanJob 0 starts as soon as the model is built, in the screen model's scope.
        CoroutineBuilders.launch(DeviceTestComposables.screenModelScope(this), null, new ScanJob(this, null, 0), 3);
    }

    /**
     * The steps run in order: clear startQrScan (mask 63), stop any active scan event, write the
     * result into currentTest, log and save it, then start ScanJob 1.
     */
    public final void applyEvent(TestResult testResult) {
        StateBox stateBox = this.state;
        while (true) {
            ScanState scanState = (ScanState) stateBox.getValue();
            if (stateBox.compareAndSet(scanState, ScanState.copy(scanState, null, false, false, false, false, 63))) {
                break;
            }
        }
        // scanEvent stays null until a callback stores one, and then there is nothing to stop.
        ScanEvent scanEvent = this.scanEvent;
        if (scanEvent != null) {
            scanEvent.stop();
        }
        while (true) {
            ScanState scanState = (ScanState) stateBox.getValue();
            // The test to update is read from stateFlow on every attempt rather than taken from
            // scanState.
            DeviceTestItem updatedTest = DeviceTestItem.copy(((ScanState) this.stateFlow.flow.getValue()).currentTest, false, testResult, 247);
            if (stateBox.compareAndSet(scanState, ScanState.copy(scanState, updatedTest, false, false, false, false, 126))) {
                break;
            }
        }
        // Logging and saving read the state after the update, so they report the result just
        // written unless another write came in between.
        AgentLogger agentLogger = this.agentLogger;
        TestType testType = ((ScanState) this.stateFlow.flow.getValue()).currentTest.test;
        TestResult testResult2 = ((ScanState) this.stateFlow.flow.getValue()).currentTest.result;
        agentLogger.getClass();
        AgentLogger.logTestResult(this.scanId, testType, testResult2);
        this.utilRepository.saveResult(this.scanId, ((ScanState) this.stateFlow.flow.getValue()).currentTest.test, ((ScanState) this.stateFlow.flow.getValue()).currentTest.result);
        CoroutineBuilders.launch(DeviceTestComposables.screenModelScope(this), null, new ScanJob(this, null, 1), 3);
    }
}
