/*
 * Holds the view state for one device's test screen. The constructor seeds an empty ViewState,
 * writes the tablet flag, then launches two DeviceTestSelectedLoadTask coroutines in the screen
 * model scope. applySelection picks the selected test from a list after overlaying results stored
 * for this device id, and updateIndividualSelection rebuilds the individual tests for the
 * currently selected test type. sendResults logs and saves the selected test's result. Every state
 * write goes through a compare-and-set retry loop on the mutable state.
 */
package app.cameratest;

import app.activation.UtilRepository;
import app.device.AgentLogger;
import app.repository.DeviceRepository;
import diagnostic.model.DeviceAdvancedDiagnosticsInfo;
import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItem2;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import cafe.adriel.voyager.core.model.ScreenModelKt;
import cafe.adriel.voyager.core.model.StateScreenModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DeviceTestViewModel extends StateScreenModel<ViewState> {

    public final String id;
    public final MutableStateFlow lordeTor;
    /**
     * Test type whose item applySelection picks out of its list as the selected test.
     */
    public final TestType deviceTestSelected;
    public final MutableStateFlow individualLordeTor;
    public final UtilRepository utilRepository;
    public final DeviceRepository deviceRepository;
    public final AgentLogger agentLogger;
    public final MutableSharedFlow stateFlow;
    public final SharedFlow eventChannel;

    public DeviceTestViewModel(String id, MutableStateFlow lordeTor, TestType deviceTestSelected, MutableStateFlow individualLordeTor, UtilRepository utilRepository, DeviceRepository deviceRepository, AgentLogger agentLogger) {
        // The initial state holds two empty lists, a default DeviceTestItem and a default
        // DeviceTestItem2, so selected items exist before either selection method first runs.
        super(new ViewState(EmptyList.INSTANCE, new DeviceTestItem(null, null, false, null, null, null, null, 255), false, EmptyList.INSTANCE, new DeviceTestItem2(null, null, null, null, false, 63)));

        // Each dependency is checked before any field is assigned, so a null argument throws
        // before the view model is wired.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(lordeTor, "lordeTor");
        Intrinsics.checkNotNullParameter(deviceTestSelected, "deviceTestSelected");
        Intrinsics.checkNotNullParameter(individualLordeTor, "individualLordeTor");
        Intrinsics.checkNotNullParameter(utilRepository, "utilRepository");
        Intrinsics.checkNotNullParameter(deviceRepository, "deviceRepository");
        Intrinsics.checkNotNullParameter(agentLogger, "agentLogger");

        this.id = id;
        this.lordeTor = lordeTor;
        this.deviceTestSelected = deviceTestSelected;
        this.individualLordeTor = individualLordeTor;
        this.utilRepository = utilRepository;
        this.deviceRepository = deviceRepository;
        this.agentLogger = agentLogger;

        // With zero replay and zero extra buffer, an emit suspends until current subscribers take
        // the value, and a value emitted with no subscribers is dropped rather than stored.
        MutableSharedFlow mutableSharedFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.stateFlow = mutableSharedFlow;
        // Collectors get the read-only SharedFlow view of the same flow.
        this.eventChannel = FlowKt.asSharedFlow(mutableSharedFlow);

        MutableStateFlow flow = getMutableState();
        // Writes deviceRepository.isTablet() into a copy of the state; a concurrent write between
        // the read and the compareAndSet forces another pass.
        while (true) {
            Object value = flow.getValue();
            Object obj = ViewState.copy((ViewState) value, null, deviceRepository.isTablet(), null, null, 27);
            if (flow.compareAndSet(value, obj)) break;
        }

        // Both tasks are launched after the tablet flag is set. Each gets this view model and an
        // id of 0 or 1, and both run in the screen model scope, so they are cancelled with it.
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new DeviceTestSelectedLoadTask(this, 0));
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new DeviceTestSelectedLoadTask(this, 1));
    }

    /**
     * Reads the selected test's type and result, logs them with this device id, and only then
     * saves them; no view state is changed.
     */
    public final void sendResults() {
        MutableStateFlow holder = getMutableState();
        TestType result1 = ((ViewState) holder.getValue()).selectedTest.test;
        TestResult result2 = ((ViewState) holder.getValue()).selectedTest.result;
        AgentLogger agentLogger = this.agentLogger;
        // Throws NullPointerException if the field is null, because the logging call itself is
        // static.
        agentLogger.getClass();
        String deviceId = this.id;
        AgentLogger.logTestResult(deviceId, result1, result2);
        TestType result3 = ((ViewState) holder.getValue()).selectedTest.test;
        TestResult result4 = ((ViewState) holder.getValue()).selectedTest.result;
        // Saving uses the same device id as logging, so both records refer to this view model's
        // device.
        this.utilRepository.saveTestResult(deviceId, result3, result4);
    }

    /**
     * Picks the item for deviceTestSelected out of the list after overlaying stored results, and
     * writes it to state as the selected test; the list itself is not written to state.
     */
    public final void applySelection(List list) {
        UtilRepository repository = this.utilRepository;
        String deviceId = this.id;
        DeviceAdvancedDiagnosticsInfo diagnostics = repository.getDiagnostics(deviceId);
        List tests = list;
        // A null diagnostics value compares as a null id, which can never equal the checked
        // non-null device id, so the list is then used unchanged; the same happens when the stored
        // id differs.
        if (!Intrinsics.areEqual(diagnostics != null ? diagnostics.id : null, deviceId)) {
        } else {
            // Stored diagnostics for this device take precedence over each test's own result.
            ArrayList mapped = new ArrayList<DeviceTestItem>(CollectionsKt.collectionSizeOrDefault(list, 10));

            // Reached only when diagnostics is non-null. Items are added to mapped in input order,
            // and mapped is presized to the list's size when the list is a Collection, or to 10
            // otherwise.
            for (DeviceTestItem test : (List<DeviceTestItem>)list) {

                TestType testType = test.test;
                TestResult testResult = test.result;
                TestResult override;

                // A null test type throws NullPointerException here, and a type with no case keeps
                // its item as it was.
                switch (testType) {
                    // For example, if diagnostics.deadPixel holds a result, the item is copied
                    // with that result; if it is null, the copy keeps the item's own result. Every
                    // case below follows this pattern with its own field.
                    case DEAD_PIXEL -> {
                        TestResult rt = diagnostics.deadPixel;
                        override = rt != null ? rt : testResult;
                        // The copy is made even when the result stays the same, and it also passes
                        // false.
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case MULTITOUCH -> {
                        TestResult rt = diagnostics.multitouch;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case PINCH -> {
                        TestResult rt = diagnostics.pinch;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case TOUCHSCREEN -> {
                        TestResult rt = diagnostics.touchscreen;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case SCREEN_BACKLIGHT -> {
                        TestResult rt = diagnostics.screenBacklight;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case BATTERY -> {
                        TestResult rt = diagnostics.battery;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case PROXIMITY_SENSOR -> {
                        TestResult rt = diagnostics.proximitySensor;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case LIGHT_SENSOR -> {
                        TestResult rt = diagnostics.lightSensor;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case MAGNETIC_SENSOR -> {
                        TestResult rt = diagnostics.magneticSensor;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case ACCELEROMETER -> {
                        TestResult rt = diagnostics.accelerometer;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case REAR_CAMERA -> {
                        TestResult rt = diagnostics.rearCamera;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case FRONT_CAMERA -> {
                        TestResult rt = diagnostics.frontCamera;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case FLASH -> {
                        TestResult rt = diagnostics.flash;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case AUTOFOCUS -> {
                        TestResult rt = diagnostics.autofocus;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case VIBRATION -> {
                        TestResult rt = diagnostics.vibration;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case HARDWARE_BUTTONS -> {
                        TestResult rt = diagnostics.hardwareButtons;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case SPEAKER -> {
                        TestResult rt = diagnostics.speaker;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case MICROPHONE -> {
                        TestResult rt = diagnostics.microphone;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case HEADPHONES -> {
                        TestResult rt = diagnostics.headphones;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case STORAGE -> {
                        TestResult rt = diagnostics.storage;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case CHARGE -> {
                        // CHARGE reads the field named charge.
                        TestResult rt = diagnostics.charge;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case BIOMETRIC_SENSOR -> {
                        TestResult rt = diagnostics.biometricSensor;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case GYROSCOPE -> {
                        TestResult rt = diagnostics.gyroscope;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case CALL -> {
                        TestResult rt = diagnostics.call;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case WIFI -> {
                        TestResult rt = diagnostics.wifi;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case BLUETOOTH -> {
                        TestResult rt = diagnostics.bluetooth;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case GPS -> {
                        TestResult rt = diagnostics.gps;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case NFC -> {
                        TestResult rt = diagnostics.nfc;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case TREEDTOUCH -> {
                        TestResult rt = diagnostics.treedTouch;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case LIDAR -> {
                        TestResult rt = diagnostics.lidar;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case STYLUS -> {
                        TestResult rt = diagnostics.stylus;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                    case DISPLAY_COLORS -> {
                        TestResult rt = diagnostics.displayColors;
                        override = rt != null ? rt : testResult;
                        test = DeviceTestItem.copy$default(test, false, override, 247);
                    }
                }

                // Order is preserved, so the search below finds the same position it would in the
                // input list.
                mapped.add(test);
            }

            // From here on, the overlaid list replaces the input for the search.
            tests = mapped;
        }

        // Linear search for the first item whose test equals deviceTestSelected by identity; rt2
        // stays null if none matches.
        Iterator it = tests.iterator();
        DeviceTestItem rt2;
        while (true) {
            if (!it.hasNext()) {
                rt2 = null;
                break;
            }
            Object next = it.next();
            if (((DeviceTestItem) next).test == this.deviceTestSelected) {
                rt2 = (DeviceTestItem) next;
                break;
            }
        }

        MutableStateFlow flow = getMutableState();
        // With no match, a fresh default DeviceTestItem is used in its place.
        Object selected = rt2 != null ? rt2 : new DeviceTestItem(null, null, false, null, null, null, null, 255);

        // Same compare-and-set retry as the constructor, this time carrying the chosen item as the
        // selected test.
        while (true) {
            Object value = flow.getValue();
            ViewState state = (ViewState) value;
            Object obj = ViewState.copy(
                    state, (DeviceTestItem) selected, false, null, null, 29);

            if (flow.compareAndSet(value, obj)) {
                break;
            }
        }
    }

    /**
     * Rebuilds the individual tests for the currently selected test type and stores them along
     * with the matching individual selection.
     */
    public final void updateIndividualSelection(List list) {
        MutableStateFlow holder = getMutableState();
        TestType testType = ((ViewState) holder.getValue()).selectedTest.test;
        // The type comes from whatever selectedTest the state holds at this moment, so calling
        // applySelection first changes which tests are built.
        ArrayList individualTests = this.utilRepository.buildIndividualTests(this.id, testType, list);
        List rt = individualTests;
        DeviceTestItem2 selected;
        // The loop body runs exactly once. It scans a new array copy of the built tests for the
        // first one whose individualTest is the same reference as the current selection's, reading
        // the state again for each item.
        while (true) {
            selected = null;
            for (DeviceTestItem2 item : (DeviceTestItem2[])individualTests.toArray(new DeviceTestItem2[0])) {
                if (item.individualTest == ((ViewState)holder.getValue()).selectedIndividual.individualTest) {
                    selected = item;
                    break;
                }
            }
            break;
        }
        MutableStateFlow flow = getMutableState();
        Object st = selected;
        while (true) {
            Object value2 = flow.getValue();
            ViewState vs = (ViewState) value2;
            // The new list and the matched item, or a default DeviceTestItem2 when nothing
            // matched, go into the copy; a concurrent change between read and set causes a retry.
            Object obj = ViewState.copy(vs, null, false, rt, st != null ? (DeviceTestItem2) st : new DeviceTestItem2(null, null, null, null, false, 63), 7);
            if (flow.compareAndSet(value2, obj)) {
                break;
            }
        }
    }
}
