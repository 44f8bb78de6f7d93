/*
 * Keeps one device's diagnostic tests in a Voyager screen-model state and saves their outcomes.
 * The constructor writes deviceRepository.isAvailable() into the state. It then starts a coroutine
 * that passes every list lordeTor emits to updateTests, which maps the list through utilRepository
 * and stores it in the state; onInit repeats that from lordeTor's current value. saveResults keeps
 * the listed tests that are supported and have a result, merges them by TestType into the stored
 * diagnostics record, saves and re-reads that record, logs it, and then updates the state once
 * more. Every state change after construction goes through a compareAndSet retry loop.
 */
package app.lordetor;

import app.activation.UtilRepository;
import app.device.AgentLogger;
import app.lookup.ResultLookup;
import app.repository.DeviceRepository;

import cafe.adriel.voyager.core.model.ScreenModelKt;
import cafe.adriel.voyager.core.model.StateScreenModel;

import diagnostic.model.DeviceAdvancedDiagnosticsInfo;
import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestType;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;


public final class DeviceTestController extends StateScreenModel<UiState> {

    public final String deviceId;

    /**
     * Source of the raw test list: the constructor collects it for updates, and onInit and
     * saveResults read its current value.
     */
    public final MutableStateFlow lordeTor;

    public final UtilRepository utilRepository;

    public final DeviceRepository deviceRepository;

    public final AgentLogger agentLogger;

    /**
     * Configured with replay 0, no extra buffer and SUSPEND. An emit waits until every subscriber
     * has taken the value, and events sent while nobody collects are not kept.
     */
    public final MutableSharedFlow eventFlow;

    /**
     * Read-only view of eventFlow handed out by getActions, so screens can collect it but not emit
     * into it.
     */
    public final SharedFlow eventHandler;

    /** The state holder, for the menu's actions (StateAction). */
    public final MutableStateFlow uiState = getMutableState();

    public DeviceTestController(String id, MutableStateFlow lordeTor, UtilRepository utilRepository, DeviceRepository deviceRepository, AgentLogger agentLogger) {
        // The initial state has TestType.NONE and an empty list. The loop below folds in the
        // repository's availability before the collecting coroutine is launched.
        super(new UiState(TestType.NONE, CollectionsKt.emptyList(), false, false, false, false));
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(lordeTor, "lordeTor");
        Intrinsics.checkNotNullParameter(utilRepository, "utilRepository");
        Intrinsics.checkNotNullParameter(deviceRepository, "deviceRepository");
        Intrinsics.checkNotNullParameter(agentLogger, "agentLogger");
        this.deviceId = id;
        this.lordeTor = lordeTor;
        this.utilRepository = utilRepository;
        this.deviceRepository = deviceRepository;
        this.agentLogger = agentLogger;
        this.eventFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.eventHandler = FlowKt.asSharedFlow(eventFlow);
        // Retry the state update until no concurrent change interferes
        MutableStateFlow stateFlow = getMutableState();
        Object value;
        do {
            value = stateFlow.getValue();
        } while (!stateFlow.compareAndSet(value, UiState.copy((UiState) value, null, null, false, this.deviceRepository.isAvailable(), false, 239)));
        // Collects lordeTor in screenModelScope until that scope is cancelled, sending each
        // emitted list to updateTests. Since a StateFlow first emits its current value, the list
        // is filled right after construction.
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> this.lordeTor.collect((list, c) -> { updateTests((List) list); return Unit.INSTANCE; }, continuation));
    }

    // Stores the results of the completed tests, logs them and marks the state as done.
    public final void saveResults() {
        // This is the first of two state writes. The second one, at the end, runs only after the
        // save and the logging complete, so an exception in between leaves the state as this first
        // write set it.
        MutableStateFlow stateFlow;
        Object value;
        do {
            stateFlow = getMutableState();
            value = stateFlow.getValue();
        } while (!stateFlow.compareAndSet(value, UiState.copy((UiState) value, null, null, false, false, false, 247)));
        // Tests are read from the state's value.
        Iterable tests = ((UiState) getState().getValue()).lordeTor;
        ArrayList supportedTests = new ArrayList<>();
        for (Object test : tests) {
            // Only tests the repository reports as supported for this device go on; the rest are
            // dropped before the result check.
            if (utilRepository.isSupported(deviceId, ((DeviceTestItem) test).test)) {
                supportedTests.add(test);
            }
        }
        DeviceAdvancedDiagnosticsInfo savedInfo = utilRepository.getDiagnostics(deviceId);
        // A stored record for another id, or no record at all, is replaced by a fresh record for
        // deviceId, so one device's results are never merged into another's record.
        if (savedInfo == null || !Intrinsics.areEqual(savedInfo.id, deviceId)) {
            savedInfo = new DeviceAdvancedDiagnosticsInfo(deviceId, -2);
        }
        ArrayList completedTests = new ArrayList<>();
        int supportedCount = supportedTests.size();
        for (int index = 0; index < supportedCount; index++) {
            Object test = supportedTests.get(index);
            // Tests still marked NOT_TESTED are left out of the map built below.
            if (((DeviceTestItem) test).result != diagnostic.model.TestResult.NOT_TESTED) {
                completedTests.add(test);
            }
        }
        // Sizes the map so that all items fit without a resize. For 5 completed tests mapCapacity
        // gives 7, which is raised to 16; for 30 it gives 41. The default of 10 never applies,
        // because the argument is an ArrayList.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(completedTests, 10));
        LinkedHashMap resultsByType = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        int completedCount = completedTests.size();
        for (int index = 0; index < completedCount; index++) {
            Object test = completedTests.get(index);
            // The map is keyed by test type; if two items share a type, the later one replaces the
            // earlier.
            resultsByType.put(((DeviceTestItem) test).test, test);
        }
        // Each field is resolved from the map by its TestType, with the saved record's current
        // value passed alongside, and the rebuilt copy replaces the stored record.
        utilRepository.saveDiagnostics(deviceId, DeviceAdvancedDiagnosticsInfo.copy(savedInfo,
                ResultLookup.resolve(resultsByType, TestType.DEAD_PIXEL, savedInfo.deadPixel),
                ResultLookup.resolve(resultsByType, TestType.MULTITOUCH, savedInfo.multitouch),
                ResultLookup.resolve(resultsByType, TestType.TOUCHSCREEN, savedInfo.touchscreen),
                ResultLookup.resolve(resultsByType, TestType.SCREEN_BACKLIGHT, savedInfo.screenBacklight),
                ResultLookup.resolve(resultsByType, TestType.BATTERY, savedInfo.battery),
                ResultLookup.resolve(resultsByType, TestType.PROXIMITY_SENSOR, savedInfo.proximitySensor),
                ResultLookup.resolve(resultsByType, TestType.LIGHT_SENSOR, savedInfo.lightSensor),
                ResultLookup.resolve(resultsByType, TestType.MAGNETIC_SENSOR, savedInfo.magneticSensor),
                ResultLookup.resolve(resultsByType, TestType.ACCELEROMETER, savedInfo.accelerometer),
                ResultLookup.resolve(resultsByType, TestType.REAR_CAMERA, savedInfo.rearCamera),
                ResultLookup.resolve(resultsByType, TestType.FRONT_CAMERA, savedInfo.frontCamera),
                ResultLookup.resolve(resultsByType, TestType.FLASH, savedInfo.flash),
                ResultLookup.resolve(resultsByType, TestType.AUTOFOCUS, savedInfo.autofocus),
                ResultLookup.resolve(resultsByType, TestType.VIBRATION, savedInfo.vibration),
                ResultLookup.resolve(resultsByType, TestType.HARDWARE_BUTTONS, savedInfo.hardwareButtons),
                ResultLookup.resolve(resultsByType, TestType.SPEAKER, savedInfo.speaker),
                ResultLookup.resolve(resultsByType, TestType.MICROPHONE, savedInfo.microphone),
                ResultLookup.resolve(resultsByType, TestType.HEADPHONES, savedInfo.headphones),
                ResultLookup.resolve(resultsByType, TestType.STORAGE, savedInfo.storage),
                ResultLookup.resolve(resultsByType, TestType.CHARGE, savedInfo.charge),
                ResultLookup.resolve(resultsByType, TestType.BIOMETRIC_SENSOR, savedInfo.biometricSensor),
                ResultLookup.resolve(resultsByType, TestType.GYROSCOPE, savedInfo.gyroscope),
                ResultLookup.resolve(resultsByType, TestType.CALL, savedInfo.call),
                ResultLookup.resolve(resultsByType, TestType.WIFI, savedInfo.wifi),
                ResultLookup.resolve(resultsByType, TestType.BLUETOOTH, savedInfo.bluetooth),
                ResultLookup.resolve(resultsByType, TestType.GPS, savedInfo.gps),
                ResultLookup.resolve(resultsByType, TestType.NFC, savedInfo.nfc),
                ResultLookup.resolve(resultsByType, TestType.TREEDTOUCH, savedInfo.treedTouch),
                ResultLookup.resolve(resultsByType, TestType.LIDAR, savedInfo.lidar),
                ResultLookup.resolve(resultsByType, TestType.STYLUS, savedInfo.stylus),
                ResultLookup.resolve(resultsByType, TestType.PINCH, savedInfo.pinch),
                ResultLookup.resolve(resultsByType, TestType.DISPLAY_COLORS, savedInfo.displayColors),
                1, 0));
        // The test list is rebuilt only after saveDiagnostics, from the current value of
        // lordeTor.
        updateTests((List) lordeTor.getValue());
        // Logs the record as re-read from the repository rather than the in-memory copy, and
        // throws IllegalArgumentException if nothing comes back.
        DeviceAdvancedDiagnosticsInfo updatedInfo = utilRepository.getDiagnostics(deviceId);
        if (updatedInfo == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        AgentLogger.logTestsResults(updatedInfo);
        do {
            value = stateFlow.getValue();
        } while (!stateFlow.compareAndSet(value, UiState.copy((UiState) value, null, null, false, false, true, 191)));
    }

    /** The menu's events for its screen. */
    public final SharedFlow getActions() {
        return eventHandler;
    }

    /** Each time the menu shows, the list is rebuilt with the stored results. */
    public final void onInit() {
        updateTests((List) lordeTor.getValue());
    }

    /**
     * Called from the lordeTor collector, onInit and saveResults. The mapping runs once, before
     * the retry loop, so a retry only swaps in the already mapped items and doesn't call mapTests
     * again.
     */
    public final void updateTests(List list) {
        ArrayList items = utilRepository.mapTests(deviceId, list);
        MutableStateFlow stateFlow;
        Object value;
        do {
            stateFlow = getMutableState();
            value = stateFlow.getValue();
        } while (!stateFlow.compareAndSet(value, UiState.copy((UiState) value, null, items, false, false, false, 123)));
    }
}
