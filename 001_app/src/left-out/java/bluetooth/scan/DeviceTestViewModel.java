package bluetooth.scan;

import app.activation.UtilRepository;

import app.device.AgentLogger;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import clock.Clock;

import context.AppContextHolder;

import core.FeatureHolder;

import devices.DeviceRepository;

import events.EventChannel;

import flow.DeviceTestSource;
import flow.EventFlow;
import flow.EventFlows;
import flow.MutableValueFlow;

import hardware.BluetoothChecker;

import java.util.LinkedHashSet;

import lang.Checks;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

import screen.BaseScreenModel;

import tasks.CancellableTask;
import tasks.CoroutineBuilders;
import tasks.LaunchedTask;

import time.TimeSources;
import time.TimeUnitKind;

import app.util.AppUtils;
import app.util.DeviceTestComposables;
import util.Durations;

/**
 * Drives the Bluetooth device test. It holds the test and discovery jobs, the discovered devices
 * in insertion order and a 20 second timeout.
 */
public final class DeviceTestViewModel extends BaseScreenModel {
    public final String deviceId;
    public final DeviceTestSource lordeTor;
    public final UtilRepository utilRepository;
    public final DeviceRepository deviceRepository;
    public final AgentLogger agentLogger;
    public LaunchedTask testJob;
    public final BluetoothChecker bluetoothChecker;
    public LaunchedTask discoveryJob;
    public final LinkedHashSet discoveredDevices;
    public final long timeoutMillis;
    public final EventFlow scanResults;
    public final EventChannel scanEvents;

    public DeviceTestViewModel(String deviceId, DeviceTestSource lordeTor,
                               UtilRepository utilRepository, DeviceRepository deviceRepository, AgentLogger agentLogger) {
        super(new DeviceTestState(new DeviceTestItem(null, null, false, null, null, null, null, 255),
                false, false, null));
        Checks.requireParam(deviceId, "id");
        Checks.requireParam(lordeTor, "lordeTor");
        Checks.requireParam(utilRepository, "utilRepository");
        Checks.requireParam(deviceRepository, "deviceRepository");
        Checks.requireParam(agentLogger, "agentLogger");
        this.deviceId = deviceId;
        this.lordeTor = lordeTor;
        this.utilRepository = utilRepository;
        this.deviceRepository = deviceRepository;
        this.agentLogger = agentLogger;
        // applicationContext must be set before construction, otherwise construction fails through
        // throwUninitialized.
        Context $this$bluetoothChecker_u24lambda_u240 = AppContextHolder.applicationContext;
        if ($this$bluetoothChecker_u24lambda_u240 == null) {
            Checks.throwUninitialized("applicationContext");
            throw null;
        }
        this.bluetoothChecker = new BluetoothChecker($this$bluetoothChecker_u24lambda_u240, 3);
        this.discoveredDevices = new LinkedHashSet();
        Clock $this$timeoutMillis_u24lambda_u241 = TimeSources.DEFAULT;
        this.timeoutMillis = Durations.of(20, TimeUnitKind.SECONDS);
        this.scanResults = EventFlows.create(0, 0, null, 7);
        this.scanEvents = new EventChannel(11, this.scanResults);
        // Retry until the state update wins the compare-and-set.
        MutableValueFlow stateHolder = mutableState;
        Object oldState;
        // Flags 9 keep currentTest and the permission and fill isTablet and isAndroid from
        // deviceRepository. Both values are queried again on every retry.
        while (!stateHolder.compareAndSet(oldState = stateHolder.getValue(), DeviceTestState.copy((DeviceTestState) oldState,
                null, this.deviceRepository.isTablet(), this.deviceRepository.isAndroid(), null, 9))) {
        }
        // Starts scan lambda variant 0 in the screen model scope, only after the state holds the
        // device flags.
        CoroutineBuilders.launch(DeviceTestComposables.screenModelScope(this),
                null, new BluetoothScanSuspendLambda(this, null, 0), 3);
    }

    /**
     * Cancels both jobs, stops adapter discovery and stores the result in the current test. It
     * then logs and stores the state and launches scan lambda variant 1.
     */
    public final void stopAndReset(TestResult result) {
        CancellableTask job = this.testJob;
        if (job != null) {
            job.cancel(null);
        }
        this.testJob = null;
        CancellableTask job2 = this.discoveryJob;
        if (job2 != null) {
            job2.cancel(null);
        }
        BluetoothChecker bluetoothChecker = this.bluetoothChecker;
        bluetoothChecker.getClass();
        // Discovery is cancelled only when Bluetooth is ready. Exceptions are printed and
        // swallowed so the state reset still runs.
        if (AppUtils.isBluetoothReady()) {
            try {
                BluetoothAdapter adapter = (BluetoothAdapter) ((FeatureHolder) bluetoothChecker.adapter).getValue();
                if (adapter != null) {
                    adapter.cancelDiscovery();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.discoveryJob = null;

        // Retry until the state update wins the compare-and-set.
        MutableValueFlow stateHolder;
        Object oldState;
        // Flags 14 keep isTablet, isAndroid and the permission and replace only currentTest.
        do {
            stateHolder = mutableState;
        } while (!stateHolder.compareAndSet(oldState = stateHolder.getValue(), DeviceTestState.copy((DeviceTestState) oldState,
                DeviceTestItem.copy(((DeviceTestState) state.flow.getValue()).currentTest,
                        false, result, 247), false, false, null, 14)));

        // Runs after the state update, so the logged and stored result is the new one.
        logCurrentState();
        CoroutineBuilders.launch(DeviceTestComposables.screenModelScope(this),
                null, new BluetoothScanSuspendLambda(this, null, 1), 3);
    }

    /**
     * Reports the current test type and result to the agent logger, then stores them in
     * utilRepository under deviceId.
     */
    public final void logCurrentState() {
        TestType testType = ((DeviceTestState) state.flow.getValue()).currentTest.test;
        TestResult result = ((DeviceTestState) state.flow.getValue()).currentTest.result;
        this.agentLogger.getClass();
        String deviceId = this.deviceId;
        AgentLogger.logTestResult(deviceId, testType, result);
        TestType testType2 = ((DeviceTestState) state.flow.getValue()).currentTest.test;
        TestResult result2 = ((DeviceTestState) state.flow.getValue()).currentTest.result;
        this.utilRepository.storeTestResult(deviceId, testType2, result2);
    }
}
