/*
 * Screen model for a bluetooth scan test step. It holds a DeviceTestState flow, starts scan
 * coroutines in the screen model scope and records the permission answer. On stop it cancels
 * running work, writes the test result into state, then logs and saves it. Construction requires
 * BrightnessController.appContext, fills in the tablet and android flags from DeviceRepository and
 * launches the first scan coroutine. testJob makes onPermissionChanged start at most one test
 * coroutine until stopAndReset clears it, and attach turns ContinueEvent values from scanResults
 * into navigation.
 */
package bluetooth.scan;

import app.activation.UtilRepository;

import app.device.AgentLogger;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import app.device.BrightnessController;

import app.repository.DeviceRepository;

import cafe.adriel.voyager.core.model.ScreenModelKt;
import cafe.adriel.voyager.core.model.StateScreenModel;
import cafe.adriel.voyager.core.screen.Screen;
import cafe.adriel.voyager.navigator.Navigator;

import app.devicecheck.TestUpdateFlow;
import app.feature.TestFeatureEvent;

import java.util.LinkedHashSet;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import app.util.AppUtils;

public final class DeviceTestViewModel extends StateScreenModel<DeviceTestState> {
    public final String deviceId;
    public final MutableStateFlow lordeTor;
    public final UtilRepository utilRepository;
    public final DeviceRepository deviceRepository;
    public final AgentLogger agentLogger;
    public Job testJob;
    public final BluetoothChecker bluetoothChecker;
    public Job discoveryJob;
    public final LinkedHashSet discoveredDevices;
    public final long timeoutMillis;
    public final MutableSharedFlow scanResults;

    public DeviceTestViewModel(String deviceId, MutableStateFlow lordeTor,
                               UtilRepository utilRepository, DeviceRepository deviceRepository, AgentLogger agentLogger) {
        super(new DeviceTestState(new DeviceTestItem(null, null, false, null, null, null, null, 255),
                false, false, null));
        this.deviceId = deviceId;
        this.lordeTor = lordeTor;
        this.utilRepository = utilRepository;
        this.deviceRepository = deviceRepository;
        this.agentLogger = agentLogger;
        // applicationContext must be set before construction, otherwise construction fails.
        Context $this$bluetoothChecker_u24lambda_u240 = BrightnessController.appContext;
        if ($this$bluetoothChecker_u24lambda_u240 == null) {
            throw new IllegalStateException("applicationContext");
        }
        this.bluetoothChecker = new BluetoothChecker($this$bluetoothChecker_u24lambda_u240);
        this.discoveredDevices = new LinkedHashSet();
        this.timeoutMillis = 20_000L;
        // With no replay, no buffer and SUSPEND, an emit waits until every collector has taken the
        // value. With no collector, such as before attach runs, the value is dropped.
        this.scanResults = SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        // Retry until the state update wins the compare-and-set.
        MutableStateFlow<DeviceTestState> stateHolder = getMutableState();
        DeviceTestState oldState;
        // Flags 9 keep currentTest and permission from the old state. The repository is queried
        // again on every retry.
        while (!stateHolder.compareAndSet(oldState = stateHolder.getValue(), DeviceTestState.copy(oldState,
                null, this.deviceRepository.isTablet(), this.deviceRepository.isAndroid(), null, 9))) {
        }
        // Runs body variant 0 right after the initial state is set.
        launch(new BluetoothScanSuspendLambda(this, 0));
    }

    /** The state flow, for TestUpdateFlow (StateScreenModel keeps it protected). */
    public final MutableStateFlow<DeviceTestState> getStateFlow() {
        return getMutableState();
    }

    private Job launch(BluetoothScanSuspendLambda body) {
        // Jobs run in the screen model scope, so they end when that scope is cancelled.
        return BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) body);
    }

    /** Opens the result screen of [screen] on the navigator once the result is stored. */
    public final void attach(UtilRepository utilRepository, BluetoothScanScreen screen, Navigator navigator, MutableStateFlow source) {
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) ->
                scanResults.collect((event, c) -> {
                    // Only ContinueEvent leads to navigation; any other event is ignored.
                    if (event == ContinueEvent.INSTANCE) {
                        navigator.push(new TestFeatureEvent(screen.getId(), TestType.BLUETOOTH));
                    }
                    return kotlin.Unit.INSTANCE;
                }, continuation));
    }

    /** The answer to the permission request. */
    public final void onPermissionResult(Object granted) {
        MutableStateFlow<DeviceTestState> stateHolder = getMutableState();
        // Flags 7 keep currentTest, isTablet and isAndroid. Only a value equal to Boolean.TRUE
        // counts as granted, so null or any other object stores false. This is a plain set, not
        // the compare-and-set loop used elsewhere.
        stateHolder.setValue(DeviceTestState.copy(stateHolder.getValue(), null, false, false, Boolean.TRUE.equals(granted), 7));
    }

    /** Once the permission is granted, the timed scan test starts. */
    public final void onPermissionChanged(Boolean granted) {
        // A null testJob guards against a second concurrent test. Repeated true answers start
        // nothing new until stopAndReset clears it.
        if (Boolean.TRUE.equals(granted) && this.testJob == null) {
            this.testJob = launch(new BluetoothScanSuspendLambda(this, 4));
        }
    }

    /** A cancelled scan drops its receivers. */
    public final void onScanCancelled() {
        this.bluetoothChecker.unregister();
    }

    public final void stopAndReset(TestResult result) {
        Job job = this.testJob;
        if (job != null) {
            job.cancel(null);
        }
        this.testJob = null;
        Job job2 = this.discoveryJob;
        if (job2 != null) {
            job2.cancel(null);
        }
        BluetoothChecker bluetoothChecker = this.bluetoothChecker;
        bluetoothChecker.getClass();
        // Discovery is cancelled on the adapter only when AppUtils reports bluetooth ready. Any
        // exception from that call is printed and swallowed so the reset continues.
        if (AppUtils.INSTANCE.isBluetoothReady()) {
            try {
                BluetoothAdapter adapter = bluetoothChecker.getAdapter();
                if (adapter != null) {
                    adapter.cancelDiscovery();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.discoveryJob = null;

        // Retry until the state update wins the compare-and-set.
        MutableStateFlow<DeviceTestState> stateHolder;
        DeviceTestState oldState;
        // Flags 14 keep isTablet, isAndroid and permission. Only currentTest is replaced, by a
        // copy of the current item carrying the given result.
        do {
            stateHolder = getMutableState();
        } while (!stateHolder.compareAndSet(oldState = stateHolder.getValue(), DeviceTestState.copy(oldState,
                DeviceTestItem.copy$default(getState().getValue().currentTest,
                        false, result, 247), false, false, null, 14)));

        // Must follow the state update, because logCurrentState reads the result back from state.
        logCurrentState();
        // Runs body variant 1 after the result has been stored and logged.
        launch(new BluetoothScanSuspendLambda(this, 1));
    }

    public final void logCurrentState() {
        // Reads the test and result from the current state. The same values go first to the agent
        // log and then to utilRepository, both keyed by deviceId.
        TestType testType = getState().getValue().currentTest.test;
        TestResult result = getState().getValue().currentTest.result;
        this.agentLogger.getClass();
        String deviceId = this.deviceId;
        AgentLogger.logTestResult(deviceId, testType, result);
        TestType testType2 = getState().getValue().currentTest.test;
        TestResult result2 = getState().getValue().currentTest.result;
        this.utilRepository.saveTestResult(deviceId, testType2, result2);
    }
}
