/*
 * The screen model for the green pixel test, keeping GameState in the StateScreenModel's state
 * flow. spawnGreenPixels places up to three pixels that keep clear of each other inside the
 * container. finishTest sets the screen brightness to the level, stores the result in currentTest,
 * logs it, saves it, and then launches GameStartContinuation with variant 1. The constructor
 * launches the same continuation with variant 0 on the screen model's scope. GameActionHandler
 * drives both methods and updates the state through getMutableStateFlow. Events go through a
 * shared flow, exposed read-only as eventBuffer.
 */
package app.game;

import app.activation.UtilRepository;
import app.device.AgentLogger;
import app.device.BrightnessController;
import cafe.adriel.voyager.core.model.ScreenModelKt;
import cafe.adriel.voyager.core.model.StateScreenModel;
import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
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

public final class GameViewModel extends StateScreenModel<GameState> {
    public final AgentLogger agentLogger;
    public final UtilRepository utilRepository;
    public final MutableStateFlow lordeTor;
    public final MutableSharedFlow events;
    public final String sessionId;
    public final BrightnessController logger;
    public final SharedFlow eventBuffer;

    public GameViewModel(String id, MutableStateFlow lordeTor, UtilRepository utilRepository, AgentLogger agentLogger) {
        // Starts with a default test item, screen 0, size zero and empty collections until pixels
        // are spawned.
        super(new GameState(new DeviceTestItem(null, null, false, null, null, null, null, 255), 0, 0L, CollectionsKt.emptyList(), SetsKt.emptySet(), CollectionsKt.emptyList(), 0.0f));
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(lordeTor, "lordeTor");
        Intrinsics.checkNotNullParameter(utilRepository, "utilRepository");
        Intrinsics.checkNotNullParameter(agentLogger, "agentLogger");
        this.sessionId = id;
        this.lordeTor = lordeTor;
        this.utilRepository = utilRepository;
        this.agentLogger = agentLogger;
        BrightnessController brightnessController = BrightnessController.INSTANCE;
        this.logger = brightnessController;
        // With no replay and no buffer and SUSPEND on overflow, an emit waits for current
        // collectors, and nothing is kept for later ones.
        MutableSharedFlow sharedFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.events = sharedFlow;
        this.eventBuffer = FlowKt.asSharedFlow(sharedFlow);
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new GameStartContinuation(0, this));
    }

    public final void spawnGreenPixels(long size) {
        float radius = 26;
        // The radius is 26, so centres must be at least 62 apart: two radii plus a gap of 10.
        float minDistance = 2.0f * radius + 10.0f;
        ArrayList list = new ArrayList<>();
        // Up to 100 attempts to place three pixels that keep minDistance from each other.
        for (int attempt = 0; list.size() < 3 && attempt < 100; attempt++) {
            Random random = Random.Default;
            // nextFloat lies in [0, 1), so x falls in [26, width - 26) and the whole pixel fits.
            // With width 1080, x lies in [26, 1054). y is drawn the same way from the height.
            float x = random.nextFloat() * ((int) (size >> 32) - 52) + radius;
            float y = random.nextFloat() * ((int) (size & 4294967295L) - 52) + radius;
            long xBits = Float.floatToRawIntBits(x);
            // Masking y's bits keeps sign extension from overwriting the x half.
            long candidate = Float.floatToRawIntBits(y) & 4294967295L | xBits << 32;
            // Breaking out of this block adds the candidate, which happens only after every placed
            // pixel was checked. A candidate that comes too close to any placed pixel is skipped
            // by the continue below.
            farEnough: {
                if (!list.isEmpty()) {
                    int count = list.size();
                    int index = 0;
                    Object placed;
                    do {
                        if (index >= count) {
                            break farEnough;
                        }
                        placed = list.get(index);
                        index++;
                    } while (!(distance(candidate, (Long) placed) < minDistance));
                    // Rejected candidates still use up one of the 100 attempts, so fewer than
                    // three pixels can come back in a cramped container.
                    continue;
                }
            }
            list.add(candidate);
        }
        MutableStateFlow flow;
        Object expected;
        GameState snapshot;
        java.util.Set emptySet;
        java.util.List emptyList;
        // Mask 67 keeps currentTest, currentScreen and userLevel. It stores the size and the new
        // pixels and empties the touched and user pixels, retrying on a concurrent update.
        do {
            flow = getMutableState();
            expected = flow.getValue();
            snapshot = (GameState) expected;
            emptySet = SetsKt.emptySet();
            emptyList = CollectionsKt.emptyList();
        } while (!flow.compareAndSet(expected, GameState.copy$default(snapshot, null, 0, size, list, emptySet, emptyList, 0.0f, 67)));
    }

    public final void finishTest(TestResult testResult) {
        StateFlow stateFlow = getState();
        // The level is read before the update, which leaves it unchanged because only currentTest
        // is replaced below.
        float userLevel = ((GameState) stateFlow.getValue()).userLevel;
        this.logger.getClass();
        BrightnessController.setBrightness(userLevel);
        MutableStateFlow flow;
        Object value;
        // Mask 126 replaces only currentTest, with the item rebuilt from testResult by
        // DeviceTestItem.copy$default.
        do {
            flow = getMutableState();
        } while (!flow.compareAndSet(value = flow.getValue(),
                GameState.copy$default((GameState) value, DeviceTestItem.copy$default(((GameState) stateFlow.getValue()).currentTest, false, testResult, 247), 0, 0L, null, null, null, 0.0f, 126)));
        StateFlow current = stateFlow;
        StateFlow latest = stateFlow;
        // Test and result are read back from the updated state, so the log and the saved record
        // see the stored item.
        TestType test = ((GameState) current.getValue()).currentTest.test;
        TestResult result = ((GameState) latest.getValue()).currentTest.result;
        this.agentLogger.getClass();
        String sessionId = this.sessionId;
        AgentLogger.logTestResult(sessionId, test, result);
        TestType savedTest = ((GameState) latest.getValue()).currentTest.test;
        TestResult savedResult = ((GameState) latest.getValue()).currentTest.result;
        this.utilRepository.saveTestResult(sessionId, savedTest, savedResult);
        // Launched only after the result has been logged and saved.
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new GameStartContinuation(1, this));
    }

    /** The state flow, for the test's callbacks (StateScreenModel keeps it protected). */
    public final MutableStateFlow<GameState> getMutableStateFlow() {
        // Exposes the protected flow so that GameActionHandler can run its compareAndSet updates.
        return getMutableState();
    }

    /** The distance between two packed positions (x in the high 32 bits, y in the low 32 bits). */
    private static float distance(long a, long b) {
        // Same unpacking as the handler's distance: x from the high 32 bits and y from the low 32
        // bits, as float bits.
        float dx = Float.intBitsToFloat((int) (a >> 32)) - Float.intBitsToFloat((int) (b >> 32));
        float dy = Float.intBitsToFloat((int) a) - Float.intBitsToFloat((int) b);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
