package app.soundtest;

import app.activation.UtilRepository;
import app.device.AgentLogger;
import app.device.SoundPlayer;
import app.events.EventChannel;
import app.repository.DeviceRepository;
import app.screen.ScreenModel;
import app.util.DeviceTestComposables;

import coroutines.CoroutineBuilders;
import coroutines.LaunchedJob;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

import flow.DeviceTestSource;
import flow.EventFlow;
import flow.MutableStateFlow;
import flow.SharedFlowKt;
import flow.StateFlowHolder;

import intrinsics.Intrinsics;

/**
 * Drives the sound test screen: it holds the TestState, the playback job and the user's volume to
 * restore afterwards.
 */
public final class SoundTestViewModel extends ScreenModel {
    public final AgentLogger agentLogger;
    public final DeviceRepository deviceRepository;
    public final DeviceTestSource lordeTor;
    public final EventFlow events;
    /**
     * Cancelled and cleared when the user answers.
     */
    public LaunchedJob job;
    public final EventChannel localLogChannel;
    public final SoundPlayer soundManager;
    public final String testId;
    public final UtilRepository utilRepository;

    public SoundTestViewModel(String id, DeviceTestSource lordeTor, SoundPlayer soundManager, UtilRepository utilRepository, DeviceRepository deviceRepository, AgentLogger agentLogger) {
        // Starts from an empty DeviceTestItem placeholder until the device test list supplies the
        // headphones entry.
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
        EventFlow eventFlow = SharedFlowKt.mutableSharedFlow(0, 0, null, 7);
        this.events = eventFlow;
        this.localLogChannel = new EventChannel(11, eventFlow);
        MutableStateFlow mutableStateFlow = this.state;
        // Remember the device type and the user's volume before the test changes it
        while (true) {
            Object value = mutableStateFlow.getValue();
            // The volume is read again on each retry. Mask 29 replaces only isTablet and
            // userVolume.
            float userVolume = soundManager.getVolumeFraction();
            if (mutableStateFlow.compareAndSet(value, TestState.copy$default((TestState) value, null, deviceRepository.isTablet(), false, false, false, userVolume, 29))) {
                break;
            }
        }
        // This must follow the save above; otherwise the user's own volume would be lost and could
        // not be restored after the test.
        soundManager.setVolumeFraction(0.5f);
        CoroutineBuilders.launch(DeviceTestComposables.getViewModelScope(this), null, new SoundTestCoroutine(this, null, 0), 3);
        CoroutineBuilders.launch(DeviceTestComposables.getViewModelScope(this), null, new SoundTestCoroutine(this, null, 1), 3);
    }

    public final void logResult() {
        StateFlowHolder stateHolder = this.stateHolder;
        TestType testType = ((TestState) stateHolder.flow.getValue()).currentTest.test;
        TestResult testResult = ((TestState) stateHolder.flow.getValue()).currentTest.result;
        // getClass only forces a null check, since logTestResult is static.
        this.agentLogger.getClass();
        String testId = this.testId;
        AgentLogger.logTestResult(testId, testType, testResult);
        // The result is logged through AgentLogger and also stored by utilRepository under the
        // same testId.
        this.utilRepository.saveTestResult(testId, ((TestState) stateHolder.flow.getValue()).currentTest.test, ((TestState) stateHolder.flow.getValue()).currentTest.result);
    }
}
