package app.camera2;

import app.activation.UtilRepository;

import coroutines.BuildersKt;

import flow.MutableSharedFlow;
import flow.MutableStateFlow;
import flow.SharedFlowKt;
import flow.StateFlow;

import diagnostic.model.CameraFacing;
import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

import events.EventChannel;

import repository.DeviceRepository;

import app.device.AgentLogger;

import app.camera3.ScanEvent;

import cameras.CameraDevice;

import app.util.DeviceTestComposables;

import jvm.Intrinsics;

import model.ScreenModel;

/**
 * Screen model for one camera test, identified by testId. activeJob holds the latest scan event
 * from the controls and may be null.
 */
public final class CameraViewModel extends ScreenModel {
    public ScanEvent activeJob;
    public final AgentLogger agentLogger;
    public final DeviceRepository deviceRepository;
    public final StateFlow lordeTor;
    public final MutableSharedFlow eventFlow;
    public final EventChannel eventQueue;
    public final String testId;
    public final UtilRepository utilRepository;

    public CameraViewModel(String str, StateFlow deviceTestSource, UtilRepository utilRepository, DeviceRepository deviceRepository, AgentLogger agentLogger) {
        // The starting state has the DEFAULT camera, FRONT facing, no permission, the capture
        // hidden and no image.
        super(new CameraUiState(new DeviceTestItem(null, null, false, null, null, null, null, 255), false, false, CameraDevice.DEFAULT, false, CameraFacing.FRONT, false, null));
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(deviceTestSource, "lordeTor");
        Intrinsics.checkNotNullParameter(utilRepository, "utilRepository");
        Intrinsics.checkNotNullParameter(deviceRepository, "deviceRepository");
        Intrinsics.checkNotNullParameter(agentLogger, "agentLogger");
        this.testId = str;
        this.lordeTor = deviceTestSource;
        this.utilRepository = utilRepository;
        this.deviceRepository = deviceRepository;
        this.agentLogger = agentLogger;
        this.eventFlow = SharedFlowKt.MutableSharedFlow(0, 0, null, 7);
        this.eventQueue = new EventChannel(11, this.eventFlow);
        MutableStateFlow mutableStateFlow = this.state;
        // Mask 249 clears bits 2 and 4, so only isTablet and isIos are replaced. These flags are
        // written before the load coroutine is launched.
        while (true) {
            Object value = mutableStateFlow.getValue();
            CameraUiState cameraUiState2 = (CameraUiState) value;
            boolean isIosDevice = deviceRepository.isIosDevice();
            // Fill in the device's form factor and platform
            if (mutableStateFlow.compareAndSet(value, CameraUiState.copy$default(cameraUiState2, null, deviceRepository.isTabletDevice(), isIosDevice, false, false, null, 249))) {
                break;
            }
        }
        BuildersKt.launch(DeviceTestComposables.screenModelScope(this), null, new LoadCoroutine(this, null, 0), 3);
    }

    public final void onCaptureFinished(boolean z) {
        // Any Throwable from launching the image load is dropped, and showCapture is still set
        // afterwards.
        try {
            BuildersKt.launch(DeviceTestComposables.screenModelScope(this), null, new ImageLoadCoroutine(z, this, null), 3);
        } catch (Throwable th) {
        }
        MutableStateFlow mutableStateFlow = this.state;
        while (true) {
            Object value = mutableStateFlow.getValue();
            CameraUiState cameraUiState = (CameraUiState) value;
            // Mask 191 clears only bit 64, so showCapture becomes true and everything else is
            // kept.
            if (mutableStateFlow.compareAndSet(value, CameraUiState.copy$default(cameraUiState, null, false, false, false, true, null, 191))) {
                return;
            }
        }
    }

    public final void reportStatus(TestResult testResult) {
        // The active scan is cancelled before the result is recorded.
        ScanEvent scanEvent = this.activeJob;
        if (scanEvent != null) {
            scanEvent.cancel();
        }
        MutableStateFlow mutableStateFlow = this.state;
        while (true) {
            Object value = mutableStateFlow.getValue();
            CameraUiState cameraUiState = (CameraUiState) value;
            MutableStateFlow readonlyState = this.stateHolder.state;
            // Mask 254 replaces only currentTest, using a copy of the test read from
            // stateHolder.state that carries testResult.
            if (mutableStateFlow.compareAndSet(value, CameraUiState.copy$default(cameraUiState, DeviceTestItem.copy$default(((CameraUiState) readonlyState.getValue()).currentTest, false, testResult, 247), false, false, false, false, null, 254))) {
                break;
            }
        }
        // Logging and reporting read the stored state back after the update, so they see the
        // result just written.
        MutableStateFlow readonlyState2 = this.stateHolder.state;
        TestType testType = ((CameraUiState) readonlyState2.getValue()).currentTest.test;
        TestResult testResult2 = ((CameraUiState) readonlyState2.getValue()).currentTest.result;
        String str = this.testId;
        AgentLogger.logTestResult(str, testType, testResult2);
        this.utilRepository.reportResult(str, ((CameraUiState) readonlyState2.getValue()).currentTest.test, ((CameraUiState) readonlyState2.getValue()).currentTest.result);
        BuildersKt.launch(DeviceTestComposables.screenModelScope(this), null, new LoadCoroutine(this, null, 1), 3);
    }
}
