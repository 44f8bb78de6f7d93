/*
 * Screen model for the QR scan device test. The constructor seeds a default state, fills the
 * device flags from deviceRepository and launches the first ScanJob; applyEvent later ends a scan
 * by clearing startQrScan, stopping the stored ScanEvent, writing the result into currentTest,
 * logging and saving it, then launching a second ScanJob. Callbacks such as ScanCallback reach in
 * through the public _state and scanEvent fields, and the state changes shown here are
 * compare-and-set loops on _state.
 */
package app.qrscan;

import app.activation.UtilRepository;
import app.camera3.ScanEvent;
import app.device.AgentLogger;
import app.repository.DeviceRepository;

import camera.options.CameraDeviceType;

import cafe.adriel.voyager.core.model.ScreenModelKt;
import cafe.adriel.voyager.core.model.StateScreenModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;

import diagnostic.model.CameraFacing;
import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import kotlin.jvm.internal.Intrinsics;

public final class ScanViewModel extends StateScreenModel<ScanState> {
    public final AgentLogger agentLogger;
    public final MutableStateFlow lordeTor;
    public final DeviceRepository deviceRepository;
    public final SharedFlow eventBuffer;
    /**
     * Built with no replay and no extra buffer under SUSPEND, so emitting suspends until every
     * subscriber takes the value and a value emitted with no subscribers is dropped; eventBuffer
     * is its read-only view.
     */
    public final MutableSharedFlow eventFlow;
    /** The state flow, for the test's callbacks (StateScreenModel keeps it protected). */
    public final MutableStateFlow<ScanState> _state;
    /**
     * Null until set; ScanCallback variant 0 stores it, and applyEvent stops it if present.
     */
    public ScanEvent scanEvent;
    public final String scanId;
    public final UtilRepository utilRepository;

    public ScanViewModel(String id, MutableStateFlow lordeTor, UtilRepository utilRepository, DeviceRepository deviceRepository, AgentLogger agentLogger) {
        // Initial state: a test item built with null fields, default camera, back facing, and all
        // flags false.
        super(new ScanState(new DeviceTestItem(null, null, false, null, null, null, null, 255), false, false, CameraDeviceType.DEFAULT, false, CameraFacing.BACK, false));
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
        MutableSharedFlow sharedFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.eventFlow = sharedFlow;
        this.eventBuffer = FlowKt.asSharedFlow(sharedFlow);
        // Must be assigned before the update loop below, which reads it.
        this._state = getMutableState();
        MutableStateFlow stateBox = this._state;
        // Mask 121 leaves bits 2 and 4 clear, so only isTablet and isIos come from
        // deviceRepository. isAndroid is queried again on each retry.
        while (true) {
            ScanState scanState = (ScanState) stateBox.getValue();
            boolean isIos = !this.deviceRepository.isAndroid();
            if (stateBox.compareAndSet(scanState, ScanState.copy(scanState, null, this.deviceRepository.isTablet(), isIos, false, false, 121))) {
                break;
            }
        }
        // Starts ScanJob variant 0 in the screen model's scope once the device flags are in place.
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new ScanJob(this, 0));
    }

    public final void applyEvent(TestResult testResult) {
        MutableStateFlow stateBox = this._state;
        while (true) {
            ScanState scanState = (ScanState) stateBox.getValue();
            // Mask 63 keeps every property but startQrScan, which becomes false, before the scan
            // is stopped.
            if (stateBox.compareAndSet(scanState, ScanState.copy(scanState, null, false, false, false, false, 63))) {
                break;
            }
        }
        ScanEvent scanEvent = this.scanEvent;
        if (scanEvent != null) {
            scanEvent.stop();
        }
        while (true) {
            ScanState scanState = (ScanState) stateBox.getValue();
            // Builds a copy of currentTest carrying testResult; mask 126 then replaces only
            // currentTest.
            DeviceTestItem updatedTest = DeviceTestItem.copy$default(((ScanState) this._state.getValue()).currentTest, false, testResult, 247);
            if (stateBox.compareAndSet(scanState, ScanState.copy(scanState, updatedTest, false, false, false, false, 126))) {
                break;
            }
        }
        // Logging and saving read back the state just written, so both see the test type and the
        // new result.
        AgentLogger agentLogger = this.agentLogger;
        TestType testType = ((ScanState) this._state.getValue()).currentTest.test;
        TestResult testResult2 = ((ScanState) this._state.getValue()).currentTest.result;
        agentLogger.getClass();
        AgentLogger.logTestResult(this.scanId, testType, testResult2);
        this.utilRepository.saveTestResult(this.scanId, ((ScanState) this._state.getValue()).currentTest.test, ((ScanState) this._state.getValue()).currentTest.result);
        // Launches ScanJob variant 1 only after the result is stored.
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new ScanJob(this, 1));
    }
}
