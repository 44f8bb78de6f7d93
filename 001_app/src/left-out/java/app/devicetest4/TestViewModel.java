package app.devicetest4;

import jvm.Intrinsics;

import events.EventChannel;

import app.activation.UtilRepository;
import app.device.AgentLogger;
import app.device.BrightnessController;
import app.device.SensorTracker;
import app.util.DeviceTestComposables;
import app.util.SerializersKt;

import tasks.CoroutineBuilders;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

import flow.DeviceTestSource;
import flow.EventFlow;
import flow.SharedFlowKt;
import flow.StateFlowHolder;

import data.DeviceRepository;

import screen.ScreenModel;

/**
 * Drives one brightness test. Every state change is a compare-and-set retry loop, so concurrent
 * updates are not lost.
 */
public final class TestViewModel extends ScreenModel {
    public final String testId;
    public final DeviceTestSource lordeTor;
    public final EventFlow channel;
    public final SensorTracker sensorManager;
    public final EventChannel historyBuffer;
    public final BrightnessController sensorHelper;
    public final UtilRepository utilRepository;
    public final DeviceRepository deviceRepository;
    public final AgentLogger agentLogger;

    public TestViewModel(
        String id,
        DeviceTestSource lordeTor,
        SensorTracker sensorManager,
        UtilRepository utilRepository,
        DeviceRepository deviceRepository,
        AgentLogger agentLogger
    ) {
        // Starting state: an empty test item and level 3. isAndroid is filled in right after
        // construction.
        super(
            new TestState(
                new DeviceTestItem(null, null, false, null, null, null, null, 255),
                false,
                3,
                0.0F
            )
        );
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(lordeTor, "lordeTor");
        Intrinsics.checkNotNullParameter(sensorManager, "sensorManager");
        Intrinsics.checkNotNullParameter(utilRepository, "utilRepository");
        Intrinsics.checkNotNullParameter(deviceRepository, "deviceRepository");
        Intrinsics.checkNotNullParameter(agentLogger, "agentLogger");
        this.testId = id;
        this.lordeTor = lordeTor;
        this.sensorManager = sensorManager;
        this.utilRepository = utilRepository;
        this.deviceRepository = deviceRepository;
        this.agentLogger = agentLogger;
        this.sensorHelper = BrightnessController.INSTANCE;
        this.channel = SharedFlowKt.mutableSharedFlow(0, 0, null, 7);
        this.historyBuffer = new EventChannel(11, this.channel);

        Object current;
        TestState currentState;
        // Retries until no other writer changed the state between the read and the write.
        while (true) {
            current = mutableState.getValue();
            currentState = (TestState)current;
            boolean isAndroid = this.deviceRepository.isAndroid();
            if (mutableState.compareAndSet(current, TestState.copy(currentState, null, isAndroid, 0, 0.0F, 13))) {
                break;
            }
        }

        // Launched only after isAndroid is stored, so the state at launch already holds the
        // platform flag.
        CoroutineBuilders.launch(DeviceTestComposables.screenModelScope(this), null, new GameCoroutine(this, null, 0), 3);
    }

    public final void setScore(float score) {
        Object current;
        while (true) {
            current = mutableState.getValue();
            TestState currentState = (TestState)current;
            // level = ceil(score * 5). For example, 0.5 gives 3, 0.01 gives 1 and 0 gives 0. Mask
            // 11 replaces only level.
            if (mutableState.compareAndSet(current, TestState.copy(currentState, null, false, (int)((float)Math.ceil((double)(score * 5.0F))), 0.0F, 11))) {
                break;
            }
        }
    }

    /**
     * The sensor is released and the stored userLevel brightness restored before the result is
     * written, logged, saved and the next coroutine step launched.
     */
    public final void finishTest(TestResult result) {
        this.sensorManager.release();
        StateFlowHolder stateHolder = state;
        float userLevel = ((TestState)stateHolder.source.getValue()).userLevel;
        BrightnessController.setBrightness(userLevel);
        boolean updated;

        while (true) {
            Object current = mutableState.getValue();
            // Mask 14 replaces only currentTest, which now carries the result.
            updated = mutableState.compareAndSet(current, TestState.copy((TestState)current, DeviceTestItem.copy$default(((TestState)stateHolder.source.getValue()).currentTest, false, result, 247), false, 0, 0.0F, 14));
            if (updated) {
                break;
            }
        }

        TestType test = ((TestState)stateHolder.source.getValue()).currentTest.test;
        TestResult testResult = ((TestState)stateHolder.source.getValue()).currentTest.result;
        String id = this.testId;
        AgentLogger.logTestResult(id, test, testResult);
        // Logging and saving both read back the state written just above.
        test = ((TestState)stateHolder.source.getValue()).currentTest.test;
        testResult = ((TestState)stateHolder.source.getValue()).currentTest.result;
        this.utilRepository.saveTestResult(id, test, testResult);
        CoroutineBuilders.launch(DeviceTestComposables.screenModelScope(this), null, new GameCoroutine(this, null, 1), 3);
    }

    public final void setLevel(int level) {
        // The clamp to 1..5 affects only the brightness. For example, 4 gives 0.8 and 9 gives 1.0.
        float clamped = SerializersKt.coerceIn(level, 1, 5);
        float brightness = clamped / 5.0F;
        // On Android the stored level is left unchanged here. Otherwise it stores the raw,
        // unclamped argument.
        if (!((TestState)state.source.getValue()).isAndroid) {
            Object current;
            while (true) {
                current = mutableState.getValue();
                TestState currentState = (TestState)current;
                if (mutableState.compareAndSet(current, TestState.copy(currentState, null, false, level, 0.0F, 11))) {
                    break;
                }
            }
        }

        BrightnessController.setBrightnessWithMode(brightness, true);
    }
}
