/*
 * Screen model for the device test flow that keeps DeviceTestState in a state flow. The
 * constructor seeds the tablet flag and current volume, sets playback volume to 0.8 and starts
 * DeviceTestJob coroutines 0 and 1. finishTest logs and saves the current test's result, and
 * updateDevices rebuilds the individual test list from a device list. Every state write reads the
 * value, derives a copy through copyState and retries compareAndSet until no concurrent write
 * intervened.
 */
package app.devicetest5;

import app.activation.UtilRepository;
import app.device.AgentLogger;
import app.device.AudioRecorder;
import app.device.SoundPlayer;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItem2;
import diagnostic.model.IndividualTestType;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

import app.repository.DeviceRepository;

import cafe.adriel.voyager.core.model.ScreenModelKt;
import cafe.adriel.voyager.core.model.StateScreenModel;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DeviceTestViewModel extends StateScreenModel<DeviceTestState> {
    public final String id;
    public final MutableStateFlow lordeTor;
    public final MutableStateFlow individualLordeTor;
    public final SoundPlayer soundManager;
    public final AudioRecorder audioRecorder;
    public final UtilRepository utilRepository;
    public final DeviceRepository deviceRepository;
    public final AgentLogger agentLogger;
    /**
     * With no replay, no extra buffer and SUSPEND, a new collector gets no earlier events, and an
     * emitter suspends until the current collectors take the value.
     */
    public final MutableSharedFlow eventChannel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    /**
     * Read-only view of eventChannel for collectors.
     */
    public final SharedFlow eventFlow = FlowKt.asSharedFlow(eventChannel);
    /** The state flow, for the test's callbacks (StateScreenModel keeps it protected). */
    public final MutableStateFlow<DeviceTestState> _state;

    public DeviceTestViewModel(String id,
                               MutableStateFlow lordeTor,
                               MutableStateFlow individualLordeTor,
                               SoundPlayer soundManager,
                               AudioRecorder audioRecorder,
                               UtilRepository utilRepository,
                               DeviceRepository deviceRepository,
                               AgentLogger agentLogger) {
        // Java requires the super call first, so this initial state is built before the null
        // checks below. It holds blank test items, an empty list, no recording (NONE with an empty
        // path) and volume 0.
        super(new DeviceTestState(new DeviceTestItem(null, null, false,
                null, null, null, null, 255),
                false,
                CollectionsKt.emptyList(),
                new DeviceTestItem2(null, null, null, null, false, 63),
                false,
                new Pair(IndividualTestType.NONE, ""),
                0.0F));

        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(lordeTor, "lordeTor");
        Intrinsics.checkNotNullParameter(individualLordeTor, "individualLordeTor");
        Intrinsics.checkNotNullParameter(soundManager, "soundManager");
        Intrinsics.checkNotNullParameter(audioRecorder, "audioRecorder");
        Intrinsics.checkNotNullParameter(utilRepository, "utilRepository");
        Intrinsics.checkNotNullParameter(deviceRepository, "deviceRepository");
        Intrinsics.checkNotNullParameter(agentLogger, "agentLogger");
        this.id = id;
        this.lordeTor = lordeTor;
        this.individualLordeTor = individualLordeTor;
        this.soundManager = soundManager;
        this.audioRecorder = audioRecorder;
        this.utilRepository = utilRepository;
        this.deviceRepository = deviceRepository;
        this.agentLogger = agentLogger;
        this._state = getMutableState();
        MutableStateFlow mutableState = this._state;
        Object observableStateFlow;
        float volumeFraction;
        // Mask 61 replaces only isTablet and userVolume. The volume fraction is re-read on each
        // retry, so the stored value matches the attempt that wins.
        do {
            observableStateFlow = mutableState.getValue();
            volumeFraction = soundManager.getVolumeFraction();
        } while (!mutableState.compareAndSet(observableStateFlow, DeviceTestState.copyState((DeviceTestState) observableStateFlow, null, deviceRepository.isTablet(), null, null, false, null, volumeFraction, 61)));
        // Runs after the loop, so the state keeps the volume the device had before it is changed
        // to 0.8.
        soundManager.setVolumeFraction(0.8F);
        // Jobs 0 and 1 are launched in the screen model's scope only after the seeding write has
        // succeeded.
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new DeviceTestJob(this, 0));
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new DeviceTestJob(this, 1));
    }

    /**
     * Reads the current test's type and result from state and passes them, under this screen's id,
     * first to AgentLogger.logTestResult and then to utilRepository.saveTestResult. The result
     * must already be stored in state, as TestRunnerAction does.
     */
    public final void finishTest() {
        StateFlow state = getState();
        TestType[] testTypes = new TestType[]{((DeviceTestState) state.getValue()).currentTest.test};
        TestResult[] testResults = new TestResult[]{((DeviceTestState) state.getValue()).currentTest.result};
        AgentLogger.logTestResult(this.id, testTypes[0], testResults[0]);
        TestType[] testTypes2 = new TestType[]{((DeviceTestState) state.getValue()).currentTest.test};
        TestResult[] testResults2 = new TestResult[]{((DeviceTestState) state.getValue()).currentTest.result};
        this.utilRepository.saveTestResult(this.id, testTypes2[0], testResults2[0]);
    }

    public final void updateDevices(List devices) {
        StateFlow state = getState();
        // Built once from the screen id, the current test type and the given devices, before the
        // write loop, so a retry reuses the same list.
        ArrayList<DeviceTestItem2> all = this.utilRepository.buildIndividualTests(this.id, ((DeviceTestState) state.getValue()).currentTest.test, devices);
        MutableStateFlow mutableState = this._state;
        Object observableStateFlow;
        DeviceTestItem2 filteredTest;
        do {
            observableStateFlow = mutableState.getValue();
            Iterator it = all.iterator();
            DeviceTestItem2 deviceTestItem2 = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                DeviceTestItem2 candidate = (DeviceTestItem2) it.next();
                // Keeps the first built entry whose individualTest matches the current individual
                // test. For example, current B with built [A, B, C] keeps B. With no match, a
                // fresh blank DeviceTestItem2 is stored.
                if (candidate.individualTest == ((DeviceTestState) state.getValue()).individualCurrentTest.individualTest) {
                    deviceTestItem2 = candidate;
                    break;
                }
            }
            // Mask 115 replaces only the individual test list and the current individual test,
            // leaving the other five fields unchanged.
            filteredTest = deviceTestItem2;
        } while (!mutableState.compareAndSet(observableStateFlow, DeviceTestState.copyState((DeviceTestState) observableStateFlow, null, false, all, filteredTest == null ? new DeviceTestItem2(null, null, null, null, false, 63) : filteredTest, false, null, 0.0F, 115)));
    }
}
