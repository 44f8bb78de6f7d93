/*
 * Screen model for the sound test, holding a TestState in a StateFlow that the test's callbacks
 * update through compare-and-set loops. Construction records whether the device is a tablet and
 * the user's current volume, sets playback to half volume, and starts SoundTestCoroutine in modes
 * 0 and 1. TestStepLambda cancels and clears job when a result arrives and restores the saved
 * volume. logResult then sends the current test type and result to AgentLogger and saves them
 * through UtilRepository.
 */
package app.soundtest;

import app.activation.UtilRepository;
import app.device.AgentLogger;
import app.device.SoundPlayer;
import app.repository.DeviceRepository;

import cafe.adriel.voyager.core.model.ScreenModelKt;
import cafe.adriel.voyager.core.model.StateScreenModel;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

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

public final class SoundTestViewModel extends StateScreenModel<TestState> {
    public final AgentLogger agentLogger;
    public final DeviceRepository deviceRepository;
    public final MutableStateFlow lordeTor;
    /**
     * No replay, no buffer and SUSPEND overflow, so an emit suspends until a collector receives
     * the value.
     */
    public final MutableSharedFlow events;
    /**
     * May be null; TestStepLambda cancels it only when it is set, and then clears it.
     */
    public Job job;
    /**
     * Read-only view of events, handed to collectors.
     */
    public final SharedFlow localLogChannel;
    public final SoundPlayer soundManager;
    public final String testId;
    public final UtilRepository utilRepository;
    /** The state flow, for the test's callbacks (StateScreenModel keeps it protected). */
    public final MutableStateFlow state;
    public final StateFlow stateHolder;

    public SoundTestViewModel(String id, MutableStateFlow lordeTor, SoundPlayer soundManager, UtilRepository utilRepository, DeviceRepository deviceRepository, AgentLogger agentLogger) {
        // Starts from a default state: a DeviceTestItem built from nulls and false with mask 255,
        // all flags false and a volume of 0.
        super(new TestState(new DeviceTestItem(null, null, false, null, null, null, null, 255), false, false, false, false, 0.0f));
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(lordeTor, "lordeTor");
        Intrinsics.checkNotNullParameter(soundManager, "soundManager");
        Intrinsics.checkNotNullParameter(utilRepository, "utilRepository");
        Intrinsics.checkNotNullParameter(deviceRepository, "deviceRepository");
        Intrinsics.checkNotNullParameter(agentLogger, "agentLogger");
        this.testId = id;
        this.lordeTor = lordeTor;
        this.soundManager = soundManager;
        this.utilRepository = utilRepository;
        this.deviceRepository = deviceRepository;
        this.agentLogger = agentLogger;
        MutableSharedFlow eventFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.events = eventFlow;
        this.localLogChannel = FlowKt.asSharedFlow(eventFlow);
        this.state = getMutableState();
        this.stateHolder = getState();
        MutableStateFlow mutableStateFlow = this.state;
        // Remember the device type and the user's volume before the test changes it
        while (true) {
            Object value = mutableStateFlow.getValue();
            float userVolume = soundManager.getVolumeFraction();
            // Mask 29 keeps currentTest, selected, soundFinished and headphonesConnected, so only
            // isTablet and userVolume change. The volume is read again on every retry.
            if (mutableStateFlow.compareAndSet(value, TestState.copy$default((TestState) value, null, deviceRepository.isTablet(), false, false, false, userVolume, 29))) {
                break;
            }
        }
        // This runs after the capture above, so userVolume still holds the user's level for
        // TestStepLambda to restore.
        soundManager.setVolumeFraction(0.5f);
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new SoundTestCoroutine(this, 0));
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new SoundTestCoroutine(this, 1));
    }

    /**
     * Reads the test and its result from the current state, so callers must update the state
     * first. The log entry and the saved record use the same testId.
     */
    public final void logResult() {
        StateFlow stateHolder = this.stateHolder;
        TestType testType = ((TestState) stateHolder.getValue()).currentTest.test;
        TestResult testResult = ((TestState) stateHolder.getValue()).currentTest.result;
        this.agentLogger.getClass();
        String testId = this.testId;
        AgentLogger.logTestResult(testId, testType, testResult);
        this.utilRepository.saveTestResult(testId, ((TestState) stateHolder.getValue()).currentTest.test, ((TestState) stateHolder.getValue()).currentTest.result);
    }
}
