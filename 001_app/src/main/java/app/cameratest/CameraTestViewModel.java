/*
 * Holds the state of a camera test made of several individual sub-tests and turns their results
 * into one overall result. The constructor seeds the state from the device and the chosen
 * sub-test, then starts two background jobs. updateIndividualTests rebuilds the sub-test list and
 * keeps the current sub-test in step with it. submitResult records one result and refreshes the
 * list; once nothing is left untested, it stores and logs the overall result. Each state change
 * shown here goes through a compareAndSet retry loop on _state using TestState.copy masks.
 */
package app.cameratest;

import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.activation.UtilRepository;
import app.camera3.ScanEvent;
import app.device.AgentLogger;
import cafe.adriel.voyager.core.model.ScreenModelKt;
import cafe.adriel.voyager.core.model.StateScreenModel;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import diagnostic.model.CameraFacing;
import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItem2;
import diagnostic.model.TestResult;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.channels.BufferOverflow;
import app.repository.DeviceRepository;
import camera.options.CameraDeviceType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CameraTestViewModel extends StateScreenModel<TestState> {
    /**
     * Set from outside through TestViewModelAction; submitResult stops it before recording a
     * result and again when the whole test finishes, checking for null both times.
     */
    public ScanEvent activeJob;
    public final AgentLogger agentLogger;
    public final MutableStateFlow lordeTor;
    public final UtilRepository utilRepository;
    public final DeviceRepository deviceRepository;
    public final DeviceTestItem2 individualDeviceTest;
    public final MutableStateFlow individualLordeTor;
    public final SharedFlow resultBuffer;
    public final MutableSharedFlow resultChannel;
    /** The state flow, for the test's callbacks (StateScreenModel keeps it protected). */
    public final MutableStateFlow<TestState> _state;
    public final String testId;

    public CameraTestViewModel(String str, MutableStateFlow deviceTestSource, UtilRepository utilRepository2, DeviceRepository deviceRepository2, AgentLogger agentLogger2, MutableStateFlow deviceTestSource2, DeviceTestItem2 deviceTestItem2) {
        super(new TestState(new DeviceTestItem(null, null, false, null, null, null, null, 255), EmptyList.INSTANCE, new DeviceTestItem2(null, null, null, null, false, 63), false, false, CameraDeviceType.DEFAULT, false, CameraFacing.BACK, false, null));
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(deviceTestSource, "lordeTor");
        Intrinsics.checkNotNullParameter(utilRepository2, "utilRepository");
        Intrinsics.checkNotNullParameter(deviceRepository2, "deviceRepository");
        Intrinsics.checkNotNullParameter(agentLogger2, "agentLogger");
        Intrinsics.checkNotNullParameter(deviceTestSource2, "individualLordeTor");
        Intrinsics.checkNotNullParameter(deviceTestItem2, "individualDeviceTest");
        this.testId = str;
        this.lordeTor = deviceTestSource;
        this.utilRepository = utilRepository2;
        this.deviceRepository = deviceRepository2;
        this.agentLogger = agentLogger2;
        this.individualLordeTor = deviceTestSource2;
        this.individualDeviceTest = deviceTestItem2;
        // With no replay, no extra buffer and SUSPEND on overflow, an emit waits until a collector
        // takes the value; resultBuffer exposes the same flow read-only.
        MutableSharedFlow MutableSharedFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.resultChannel = MutableSharedFlow;
        this.resultBuffer = FlowKt.asSharedFlow(MutableSharedFlow);
        // Taken once here, so the retry loops in this class and the callback classes all write the
        // same flow.
        this._state = getMutableState();
        MutableStateFlow mutableStateFlow = this._state;
        while (true) {
            Object value = mutableStateFlow.getValue();
            TestState testState = (TestState) value;
            // iOS is taken as the opposite of isAndroid, so any non-Android platform counts as
            // iOS.
            boolean isIos = !deviceRepository2.isAndroid();
            boolean isTablet = deviceRepository2.isTablet();
            // The lens follows the sub-test ordinal: 0 maps to ULTRA_WIDE, 2 maps to TELEPHOTO,
            // and anything else maps to DEFAULT; for example, ordinal 1 gives DEFAULT.
            int selectedCamera = deviceTestItem2.individualTest.ordinal();
            // Mask 963 clears bits 4, 8, 16 and 32, so only individualCurrentTest, isTablet, isIos
            // and selectedCamera take new values and the rest keep the initial state.
            if (mutableStateFlow.compareAndSet(value, TestState.copy(testState, null, null, deviceTestItem2, isTablet, isIos, selectedCamera != 0 ? selectedCamera != 2 ? CameraDeviceType.DEFAULT : CameraDeviceType.TELEPHOTO : CameraDeviceType.ULTRA_WIDE, false, false, null, 963))) {
                break;
            }
        }
        // Launched only after the state is seeded, so both jobs start from a state that already
        // holds the device flags and the chosen sub-test.
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new CameraTestViewModelJob(this, 0));
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new CameraTestViewModelJob(this, 1));
    }

    public final void updateIndividualTests(List list) {
        // The list is built once, outside the retry loop, from testId, the current overall test
        // type and the given items; on a retry only the matching step below is redone.
        ArrayList<DeviceTestItem2> buildIndividualTests = this.utilRepository.buildIndividualTests(this.testId, ((TestState) this._state.getValue()).currentTest.test, list);
        while (true) {
            MutableStateFlow mutableStateFlow = this._state;
            Object value = mutableStateFlow.getValue();
            TestState testState = (TestState) value;
            Iterator it = buildIndividualTests.iterator();
            Object obj;
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                // The match is by individualTest type against the current sub-test, so the new
                // list's copy of it, with its stored result, becomes current; the first match
                // wins.
                if (((DeviceTestItem2) obj).individualTest == ((TestState) this._state.getValue()).individualCurrentTest.individualTest) {
                    break;
                }
            }
            DeviceTestItem2 deviceTestItem2 = (DeviceTestItem2) obj;
            if (deviceTestItem2 == null) {
                // With no match, the current sub-test falls back to a blank item rather than null,
                // because copy rejects a null individualCurrentTest.
                deviceTestItem2 = new DeviceTestItem2(null, null, null, null, false, 63);
            }
            // Mask 1017 clears bits 2 and 4, replacing only the list and the current sub-test.
            if (mutableStateFlow.compareAndSet(value, TestState.copy(testState, null, buildIndividualTests, deviceTestItem2, false, false, null, false, false, null, 1017))) {
                return;
            }
        }
    }

    public final void submitResult(boolean z) {
        ScanEvent scanEvent = this.activeJob;
        if (scanEvent != null) {
            // Stopping first ends the running job before the current sub-test's result is
            // overwritten.
            scanEvent.stop();
        }
        MutableStateFlow mutableStateFlow = this._state;
        DeviceTestItem2 deviceTestItem2 = ((TestState) mutableStateFlow.getValue()).individualCurrentTest;
        // true maps to PASS and false to DAMAGED; this method never records SKIPPED.
        DeviceTestItem2 updatedTest = DeviceTestItem2.copy$default(deviceTestItem2, z ? TestResult.PASS : TestResult.DAMAGED);
        MutableStateFlow stateFlow = this._state;
        while (true) {
            Object value = stateFlow.getValue();
            // Mask 1019 clears only bit 4, so only the current sub-test changes.
            if (stateFlow.compareAndSet(value, TestState.copy((TestState) value, null, null, updatedTest, false, false, null, false, false, null, 1019))) {
                break;
            }
        }
        UtilRepository utilRepository2 = this.utilRepository;
        String str = this.testId;
        // Saved after the state update, so the stored result is the one just written into state.
        utilRepository2.saveIndividualResult(str, ((TestState) mutableStateFlow.getValue()).individualCurrentTest.individualTest, ((TestState) mutableStateFlow.getValue()).individualCurrentTest.result);
        // The two checks below read the state's list, so they see the newly recorded result only
        // after this refresh.
        updateIndividualTests((List) ((MutableStateFlow) this.individualLordeTor).getValue());
        // Every individual test has a result other than NOT_TESTED or SKIPPED
        boolean allTested = true;
        List list = ((TestState) mutableStateFlow.getValue()).individualLordeTor;
        // An empty list skips both loops, so allTested and allPassed stay true and the overall
        // test completes as a pass.
        if (list == null || !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                TestResult testResult = ((DeviceTestItem2) it.next()).result;
                if (testResult == TestResult.NOT_TESTED || testResult == TestResult.SKIPPED) {
                    allTested = false;
                    break;
                }
            }
        }
        boolean allPassed = true;
        List list2 = ((TestState) mutableStateFlow.getValue()).individualLordeTor;
        if (list2 == null || !list2.isEmpty()) {
            Iterator it2 = list2.iterator();
            while (it2.hasNext()) {
                // Example: results PASS and DAMAGED give allTested true but allPassed false, so
                // the overall result becomes DAMAGED. Results PASS and SKIPPED give allTested
                // false, and the test stays open.
                if (((DeviceTestItem2) it2.next()).result != TestResult.PASS) {
                    allPassed = false;
                    break;
                }
            }
        }
        if (allTested) {
            ScanEvent scanEvent2 = this.activeJob;
            if (scanEvent2 != null) {
                scanEvent2.stop();
            }
            // The overall item gets PASS when every sub-test passed and DAMAGED otherwise; mask
            // 1022 below replaces only currentTest.
            DeviceTestItem copy$default = DeviceTestItem.copy$default(((TestState) mutableStateFlow.getValue()).currentTest, false, allPassed ? TestResult.PASS : TestResult.DAMAGED, 247);
            while (true) {
                Object value2 = stateFlow.getValue();
                if (stateFlow.compareAndSet(value2, TestState.copy((TestState) value2, copy$default, null, null, false, false, null, false, false, null, 1022))) {
                    break;
                }
            }
            // Logged and saved from the state just written, after which job 3 runs; when some
            // sub-test is still open, job 4 runs instead.
            AgentLogger.logTestResult(str, ((TestState) mutableStateFlow.getValue()).currentTest.test, ((TestState) mutableStateFlow.getValue()).currentTest.result);
            this.utilRepository.saveTestResult(str, ((TestState) mutableStateFlow.getValue()).currentTest.test, ((TestState) mutableStateFlow.getValue()).currentTest.result);
            BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new CameraTestViewModelJob(this, 3));
            return;
        }
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new CameraTestViewModelJob(this, 4));
    }
}
