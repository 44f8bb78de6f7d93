/*
 * Owns the camera test's state and turns user actions into state changes, log entries and saved
 * results. The constructor fills in platform and form factor, then starts LoadCoroutine variant 0.
 * onCaptureFinished starts ImageLoadCoroutine and raises showCapture. reportStatus stops the
 * active scan event, stores the result on the current test, logs and saves it, then starts
 * LoadCoroutine variant 1. Each state write in this class uses a compareAndSet retry loop on
 * _state, the same flow that this package's callbacks update.
 */
package app.camera2;

import app.activation.UtilRepository;

import cafe.adriel.voyager.core.model.ScreenModelKt;
import cafe.adriel.voyager.core.model.StateScreenModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;

import diagnostic.model.CameraFacing;
import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

import app.repository.DeviceRepository;

import app.device.AgentLogger;

import app.camera3.ScanEvent;

import camera.options.CameraDeviceType;

import kotlin.jvm.internal.Intrinsics;

public final class CameraViewModel extends StateScreenModel<CameraUiState> {
    /**
     * Set by CameraStateHandler variant 0. reportStatus stops it but does not clear the reference.
     */
    public ScanEvent activeJob;
    public final AgentLogger agentLogger;
    public final DeviceRepository deviceRepository;
    public final MutableStateFlow lordeTor;
    public final MutableSharedFlow eventFlow;
    public final SharedFlow eventQueue;
    /** The state flow, for the test's callbacks (StateScreenModel keeps it protected). */
    public final MutableStateFlow<CameraUiState> _state;
    public final String testId;
    public final UtilRepository utilRepository;

    public CameraViewModel(String str, MutableStateFlow deviceTestSource, UtilRepository utilRepository, DeviceRepository deviceRepository, AgentLogger agentLogger) {
        // The starting state has an empty test, the DEFAULT camera facing FRONT, no permission, no
        // capture and no image. The super call runs before the argument checks below.
        super(new CameraUiState(new DeviceTestItem(null, null, false, null, null, null, null, 255), false, false, CameraDeviceType.DEFAULT, false, CameraFacing.FRONT, false, null));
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
        // With no replay and no extra buffer, an emit suspends until current subscribers take the
        // value. eventQueue exposes the same flow read-only.
        this.eventFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.eventQueue = FlowKt.asSharedFlow(this.eventFlow);
        this._state = getMutableState();
        MutableStateFlow mutableStateFlow = this._state;
        while (true) {
            Object value = mutableStateFlow.getValue();
            CameraUiState cameraUiState2 = (CameraUiState) value;
            // isIos is the inverse of isAndroid, so any non-Android platform counts as iOS here.
            boolean isIosDevice = !deviceRepository.isAndroid();
            // Fill in the device's form factor and platform
            if (mutableStateFlow.compareAndSet(value, CameraUiState.copy$default(cameraUiState2, null, deviceRepository.isTablet(), isIosDevice, false, false, null, 249))) {
                break;
            }
        }
        // The load runs in the screen model's scope, so it is tied to the screen model's lifetime.
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new LoadCoroutine(this, 0));
    }

    public final void onCaptureFinished(boolean z) {
        try {
            // If launching throws, the exception is dropped and showCapture is still raised below.
            BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new ImageLoadCoroutine(z, this));
        } catch (Throwable th) {
        }
        MutableStateFlow mutableStateFlow = this._state;
        while (true) {
            Object value = mutableStateFlow.getValue();
            CameraUiState cameraUiState = (CameraUiState) value;
            // Mask 191 lacks only bit 64, so showCapture becomes true and the rest of the state is
            // kept.
            if (mutableStateFlow.compareAndSet(value, CameraUiState.copy$default(cameraUiState, null, false, false, false, true, null, 191))) {
                return;
            }
        }
    }

    public final void reportStatus(TestResult testResult) {
        ScanEvent scanEvent = this.activeJob;
        // A null job is allowed, which covers results reported before any scan event was stored.
        if (scanEvent != null) {
            scanEvent.stop();
        }
        MutableStateFlow mutableStateFlow = this._state;
        while (true) {
            Object value = mutableStateFlow.getValue();
            CameraUiState cameraUiState = (CameraUiState) value;
            MutableStateFlow readonlyState = this._state;
            // Mask 254 replaces only currentTest, using a copy of the test read from
            // the state that carries testResult.
            if (mutableStateFlow.compareAndSet(value, CameraUiState.copy$default(cameraUiState, DeviceTestItem.copy$default(((CameraUiState) readonlyState.getValue()).currentTest, false, testResult, 247), false, false, false, false, null, 254))) {
                break;
            }
        }
        MutableStateFlow readonlyState2 = this._state;
        // Test and result are read back from the state after the write succeeds, so the log and
        // the saved record carry the result held at that moment.
        TestType testType = ((CameraUiState) readonlyState2.getValue()).currentTest.test;
        TestResult testResult2 = ((CameraUiState) readonlyState2.getValue()).currentTest.result;
        String str = this.testId;
        AgentLogger.logTestResult(str, testType, testResult2);
        this.utilRepository.saveTestResult(str, ((CameraUiState) readonlyState2.getValue()).currentTest.test, ((CameraUiState) readonlyState2.getValue()).currentTest.result);
        // The follow-up load starts only after the result has been logged and saved.
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new LoadCoroutine(this, 1));
    }
}
