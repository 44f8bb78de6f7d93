/*
 * Holds the device test screen's state and moves it forward as individual component tests finish.
 * The constructor starts from a blank state, adds whether the device is a tablet and whether it is
 * Android from DeviceRepository, then launches two DeviceTestTask coroutines in the screen model
 * scope. completeTests marks the current individual test, saves it, rebuilds the individual list
 * through updateIndividualResults, and once no item is NOT_TESTED or SKIPPED sets the overall
 * result, calls reportResult and launches a third task. Every state write goes through a
 * compare-and-set retry loop on mutableState.
 */
package app.devicetest;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;

import app.activation.UtilRepository;

import app.device.AgentLogger;
import app.device.BatteryInfo;

import app.repository.DeviceRepository;

import cafe.adriel.voyager.core.model.ScreenModelKt;
import cafe.adriel.voyager.core.model.StateScreenModel;

import diagnostic.model.DeviceAdvancedDiagnosticsInfo;
import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItem2;
import diagnostic.model.IndividualTestType;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Extends StateScreenModel, so readers get state as a StateFlow from getState() while this class
 * writes through mutableState.
 */
public final class DeviceTestViewModel extends StateScreenModel<DeviceTestState> {
    public final MutableStateFlow lordeTor;
    /**
     * Its current list is handed to updateIndividualResults each time completeTests records an
     * individual result.
     */
    public final MutableStateFlow individualLordeTor;

    public final String deviceId;
    public final UtilRepository utilRepository;
    public final DeviceRepository deviceRepository;
    public final BatteryInfo batteryManager;
    public final AgentLogger agentLogger;

    /**
     * Created with no replay and no buffer, so an emit suspends until a collector takes the value;
     * eventQueue is the read-only view of this flow.
     */
    public final MutableSharedFlow eventChannel;
    public final SharedFlow eventQueue;
    /** The state flow, for the test's callbacks (StateScreenModel keeps it protected). */
    public final MutableStateFlow mutableState;

    /**
     * completeTests cancels any job held here and resets the field to null, both before recording
     * a result and again once all individual tests are done.
     */
    public Job pendingJob;


    /**
     * ViewModel for device test screens.
     *
     * Manages device test state including current test progress, individual test results,
     * and test execution coroutines. Coordinates between device testing operations,
     * result storage, and UI state updates.
     *
     * @param id Device identifier
     * @param lordeTor Flow of device tests
     * @param individualLordeTor Flow providing list of individual component test results
     * @param utilRepository Repository for saving test results and merging individual results
     * @param deviceRepository Repository for device information queries
     * @param batteryManager Battery manager
     * @param agentLogger Logger for agent-level test result reporting
     */
    public DeviceTestViewModel(
            String id,
            MutableStateFlow lordeTor,
            MutableStateFlow individualLordeTor,
            UtilRepository utilRepository,
            DeviceRepository deviceRepository,
            BatteryInfo batteryManager,
            AgentLogger agentLogger) {
        // The state starts with placeholder test items, both device flags false and an empty
        // individual list, so readers have a value before any task runs.
        super(new DeviceTestState(new DeviceTestItem(null, null, false, null, null, null, null, 255),
                new DeviceAdvancedDiagnosticsInfo(null, -1), false, false, CollectionsKt.emptyList(),
                new DeviceTestItem2(null, null, null, null, false, 63)));
        // Each null argument fails here with the parameter's name before any field is assigned.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(lordeTor, "lordeTor");
        Intrinsics.checkNotNullParameter(individualLordeTor, "individualLordeTor");
        Intrinsics.checkNotNullParameter(utilRepository, "utilRepository");
        Intrinsics.checkNotNullParameter(deviceRepository, "deviceRepository");
        Intrinsics.checkNotNullParameter(batteryManager, "batteryManager");
        Intrinsics.checkNotNullParameter(agentLogger, "agentLogger");
        this.deviceId = id;
        this.lordeTor = lordeTor;
        this.individualLordeTor = individualLordeTor;
        this.utilRepository = utilRepository;
        this.deviceRepository = deviceRepository;
        this.batteryManager = batteryManager;
        this.agentLogger = agentLogger;
        this.eventChannel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.eventQueue = FlowKt.asSharedFlow(this.eventChannel);
        // Captured before the loop below, which writes the device flags through it.
        this.mutableState = getMutableState();
        MutableStateFlow stateFlow = this.mutableState;
        // Retry until the state update is applied atomically.
        while (true) {
            Object value = stateFlow.getValue();
            DeviceTestState it = (DeviceTestState) value;
            // The repository is queried again on every retry, so each compareAndSet attempt uses
            // fresh values.
            boolean isTablet = this.deviceRepository.isTablet();
            boolean isAndroid = this.deviceRepository.isAndroid();
            Object v = DeviceTestState.copy(it, null, isTablet, isAndroid, null, null, 51);
            if (stateFlow.compareAndSet(value, v)) {
                break;
            }
        }
        // Both tasks are launched only after the device flags are in state.
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new DeviceTestTask(this, 0));
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new DeviceTestTask(this, 1));
    }

    /**
     * Records the outcome of the current individual test, true as PASS and false as DAMAGED, and
     * finishes the overall test when every individual test has a result.
     */
    public final void completeTests(boolean isPass) {
        Job jobHandle = this.pendingJob;
        if (jobHandle != null) {
            jobHandle.cancel(null);
        }
        this.pendingJob = null;
        StateFlow stateHolder = getState();
        DeviceTestItem2 deviceTestItem2 = ((DeviceTestState) stateHolder.getValue()).individualCurrentTest;
        TestResult testResult = isPass ? TestResult.PASS : TestResult.DAMAGED;
        // The result goes onto a copy of the individual test read once from state; the loop below
        // writes that same copy even if it has to retry.
        DeviceTestItem2 updatedTest = DeviceTestItem2.copy$default(deviceTestItem2, testResult);
        MutableStateFlow stateFlow = this.mutableState;
        while (true) {
            Object value = stateFlow.getValue();
            DeviceTestState deviceTestState = (DeviceTestState) value;
            Object value2 = DeviceTestState.copy(deviceTestState, null, false, false, null, updatedTest, 31);
            if (stateFlow.compareAndSet(value, value2)) {
                break;
            }
        }
        // Test and result are read back from state after the write, so the saved values are the
        // ones just set.
        IndividualTestType individualTest = ((DeviceTestState) stateHolder.getValue()).individualCurrentTest.individualTest;
        TestResult result = ((DeviceTestState) stateHolder.getValue()).individualCurrentTest.result;
        this.utilRepository.saveIndividualResult(this.deviceId, individualTest, result);
        // Replaces individualLordeTor in state with the list built by utilRepository; both checks
        // below read that rebuilt list.
        updateIndividualResults((List) this.individualLordeTor.getValue());
        List individualTests = ((DeviceTestState) stateHolder.getValue()).individualLordeTor;
        // An empty list leaves allTested true. Example: results PASS and SKIPPED give false, so
        // the overall test stays open.
        boolean allTested = true;
        if (!individualTests.isEmpty()) {
            Iterator iterator = individualTests.iterator();
            while (iterator.hasNext()) {
                TestResult itemResult = ((DeviceTestItem2) iterator.next()).result;
                if (itemResult == TestResult.NOT_TESTED || itemResult == TestResult.SKIPPED) {
                    allTested = false;
                    break;
                }
            }
        }
        List individualTests2 = ((DeviceTestState) stateHolder.getValue()).individualLordeTor;
        // Every item must be PASS. Example: PASS and DAMAGED give allTested true but allPassed
        // false, so the overall result becomes DAMAGED.
        boolean allPassed = true;
        if (!individualTests2.isEmpty()) {
            Iterator iterator = individualTests2.iterator();
            while (iterator.hasNext()) {
                if (((DeviceTestItem2) iterator.next()).result != TestResult.PASS) {
                    allPassed = false;
                    break;
                }
            }
        }
        if (allTested) {
            Job jobHandle2 = this.pendingJob;
            if (jobHandle2 != null) {
                jobHandle2.cancel(null);
            }
            this.pendingJob = null;
            // The overall result is PASS only when allPassed holds; the copy is built from state
            // read before the write loop.
            DeviceTestItem currentTest = DeviceTestItem.copy$default(((DeviceTestState) stateHolder.getValue()).currentTest, false, allPassed ? TestResult.PASS : TestResult.DAMAGED, 247);
            while (true) {
                Object value3 = stateFlow.getValue();
                DeviceTestState deviceTestState2 = (DeviceTestState) value3;
                Object value4 = DeviceTestState.copy(deviceTestState2, currentTest, false, false, null, null, 62);
                if (stateFlow.compareAndSet(value3, value4)) {
                    break;
                }
            }
            // reportResult reads currentTest from state, so it must come after the write above.
            reportResult();
            BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new DeviceTestTask(this, 2));
        }
        // This runs whether or not all tests are done: the individual current test is reset to a
        // blank item after each completion.
        while (true) {
            Object value5 = stateFlow.getValue();
            DeviceTestState deviceTestState3 = (DeviceTestState) value5;
            Object v = DeviceTestState.copy(deviceTestState3, null, false, false, null, new DeviceTestItem2(null, null, null, null, false, 63), 31);
            if (stateFlow.compareAndSet(value5, v)) {
                return;
            }
        }

    }

    /**
     * Reads the test and result from currentTest in state, logs them through
     * AgentLogger.logTestResult and then stores them with utilRepository.saveTestResult.
     */
    public final void reportResult() {
        StateFlow stateHolder = getState();
        TestType test = ((DeviceTestState) stateHolder.getValue()).currentTest.test;
        TestResult result = ((DeviceTestState) stateHolder.getValue()).currentTest.result;
        AgentLogger.logTestResult(this.deviceId, test, result);
        TestType test2 = ((DeviceTestState) stateHolder.getValue()).currentTest.test;
        TestResult result2 = ((DeviceTestState) stateHolder.getValue()).currentTest.result;
        this.utilRepository.saveTestResult(this.deviceId, test2, result2);
    }

    /**
     * Builds the individual list for the current test with utilRepository and stores it.
     * individualCurrentTest is re-pointed at the list item with the same individualTest, or at a
     * blank item if none matches.
     */
    public final void updateIndividualResults(List list) {
        StateFlow stateHolder = getState();
        TestType test = ((DeviceTestState) stateHolder.getValue()).currentTest.test;
        // The list is built once, outside the retry loop, so a retry stores the same list again.
        ArrayList individualTests = this.utilRepository.buildIndividualTests(this.deviceId, test, list);
        MutableStateFlow stateFlow = this.mutableState;
        while (true) {
            Object value = stateFlow.getValue();
            DeviceTestState deviceTestState = (DeviceTestState) value;
            int size = individualTests.size();
            Object found = null;
            // The match compares against individualCurrentTest read through getState(), not the
            // loop's snapshot; only the first matching item is used.
            for (int index = 0; index < size; index++) {
                Object element = individualTests.get(index);
                DeviceTestItem2 item = (DeviceTestItem2) element;
                if (item.individualTest == ((DeviceTestState) stateHolder.getValue()).individualCurrentTest.individualTest) {
                    found = element;
                    break;
                }
            }

            DeviceTestItem2 currentTest = (DeviceTestItem2) found;
            // With no match, a blank item replaces the current individual test.
            if (currentTest == null) {
                currentTest = new DeviceTestItem2(null, null, null, null, false, 63);
            }

            Object v = DeviceTestState.copy(deviceTestState, null, false, false, individualTests, currentTest, 15);
            if (stateFlow.compareAndSet(value, v)) {
                return;
            }
        }
    }
}
