/*
 * Screen model for a brightness test, holding TestState in a state flow. The constructor records
 * whether the device is Android and starts GameCoroutine variant 0. setLevel and setScore change
 * the stored level. finishTest releases the sensor, restores brightness, stamps the result on the
 * current test, logs and saves it, then starts GameCoroutine variant 1. Each state change reads
 * the current value, builds a copy and applies it with compareAndSet, retrying until no concurrent
 * write came in between.
 */
package app.devicetest4;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;

import app.activation.UtilRepository;
import app.device.AgentLogger;
import app.device.BrightnessController;
import app.device.SensorTracker;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

import app.repository.DeviceRepository;

import cafe.adriel.voyager.core.model.ScreenModelKt;
import cafe.adriel.voyager.core.model.StateScreenModel;

public final class TestViewModel extends StateScreenModel<TestState> {
    public final String testId;
    public final MutableStateFlow lordeTor;
    /**
     * Created with no replay and no buffer and the SUSPEND overflow policy, so an emitter waits
     * until a collector takes the value.
     */
    public final MutableSharedFlow channel;
    public final SensorTracker sensorManager;
    /**
     * Read-only view of channel, so outside code can collect but not emit.
     */
    public final SharedFlow historyBuffer;
    public final BrightnessController sensorHelper;
    public final UtilRepository utilRepository;
    public final DeviceRepository deviceRepository;
    public final AgentLogger agentLogger;

    public TestViewModel(
        String id,
        MutableStateFlow lordeTor,
        SensorTracker sensorManager,
        UtilRepository utilRepository,
        DeviceRepository deviceRepository,
        AgentLogger agentLogger
    ) {
        // Initial state: an empty test item, not Android, level 3 and userLevel 0. The constructor
        // update below keeps the level at 3.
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
        this.channel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.historyBuffer = FlowKt.asSharedFlow(this.channel);
        MutableStateFlow mutableState = getMutableState();

        Object current;
        TestState currentState;
        // compareAndSet succeeds only if the value is still the one just read. On failure the loop
        // rereads and asks the repository for isAndroid again.
        while (true) {
            current = mutableState.getValue();
            currentState = (TestState)current;
            boolean isAndroid = this.deviceRepository.isAndroid();
            if (mutableState.compareAndSet(current, TestState.copy(currentState, null, isAndroid, 0, 0.0F, 13))) {
                break;
            }
        }

        // Launched in the screen model's scope after the state already carries isAndroid.
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new GameCoroutine(this, 0));
    }

    public final void setScore(float score) {
        MutableStateFlow mutableState = getMutableState();
        Object current;
        while (true) {
            current = mutableState.getValue();
            TestState currentState = (TestState)current;
            // Level is ceil(score × 5): 0.41 gives ceil(2.05) = 3, 1.0 gives 5 and 0 gives 0. Mask
            // 11 keeps every other field.
            if (mutableState.compareAndSet(current, TestState.copy(currentState, null, false, (int)((float)Math.ceil((double)(score * 5.0F))), 0.0F, 11))) {
                break;
            }
        }
    }

    public final void finishTest(TestResult result) {
        // The sensor is released and brightness is restored to the state's userLevel before the
        // result is recorded.
        this.sensorManager.release();
        MutableStateFlow mutableState = getMutableState();
        StateFlow stateHolder = getState();
        float userLevel = ((TestState)stateHolder.getValue()).userLevel;
        BrightnessController.setBrightness(userLevel);
        boolean updated;

        while (true) {
            Object current = mutableState.getValue();
            // Mask 14 replaces only currentTest, which is copied from the current state's item
            // with the given result.
            updated = mutableState.compareAndSet(current, TestState.copy((TestState)current, DeviceTestItem.copy$default(((TestState)stateHolder.getValue()).currentTest, false, result, 247), false, 0, 0.0F, 14));
            if (updated) {
                break;
            }
        }

        // Test type and result are read back from the state after the update, so the logger and
        // the repository receive exactly what was stored.
        TestType test = ((TestState)stateHolder.getValue()).currentTest.test;
        TestResult testResult = ((TestState)stateHolder.getValue()).currentTest.result;
        String id = this.testId;
        AgentLogger.logTestResult(id, test, testResult);
        test = ((TestState)stateHolder.getValue()).currentTest.test;
        testResult = ((TestState)stateHolder.getValue()).currentTest.result;
        this.utilRepository.saveTestResult(id, test, testResult);
        // The follow-up coroutine starts only after the result has been logged and saved.
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new GameCoroutine(this, 1));
    }

    public final void setLevel(int level) {
        // The level is clamped to 1..5 and then turned into a brightness fraction: 2 gives 0.4, 0
        // gives 1 and so 0.2, and 9 gives 5 and so 1.0.
        float clamped = RangesKt.coerceIn(level, 1, 5);
        float brightness = clamped / 5.0F;
        // Only on non-Android devices is the level written to state here. On Android the state is
        // left unchanged, but brightness is still applied below.
        if (!((TestState)getState().getValue()).isAndroid) {
            MutableStateFlow mutableState = getMutableState();
            Object current;
            while (true) {
                current = mutableState.getValue();
                TestState currentState = (TestState)current;
                // Mask 11 replaces just the level, using the argument as passed.
                if (mutableState.compareAndSet(current, TestState.copy(currentState, null, false, level, 0.0F, 11))) {
                    break;
                }
            }
        }

        BrightnessController.setBrightnessWithMode(brightness, true);
    }

    /** The state flow, for the test's callbacks (StateScreenModel keeps it protected). */
    public final MutableStateFlow<TestState> getMutableStateFlow() {
        return getMutableState();
    }
}
