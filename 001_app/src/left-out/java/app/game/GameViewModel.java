package app.game;

import app.activation.UtilRepository;
import app.device.AgentLogger;
import app.device.BrightnessController;
import app.events.EventChannel;
import app.screen.ScreenModel;
import app.util.DeviceTestComposables;
import d6.v_2;
import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;
import g6.H_2;
import g6.s_2;
import g6.t_2;
import g6.x_2;
import g6.y_2;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Runs the pixel touch test: spawns green targets, tracks touches and records the final result.
 */
public final class GameViewModel extends ScreenModel {
    public final AgentLogger agentLogger;
    public final UtilRepository utilRepository;
    public final s_2 lordeTor;
    public final x_2 events;
    public final String sessionId;
    public final BrightnessController logger;
    public final EventChannel eventBuffer;

    public GameViewModel(String id, s_2 lordeTor, UtilRepository utilRepository, AgentLogger agentLogger) {
        // Starts on screen 0 with no pixels, no touches and a zero container size.
        super(new GameState(new DeviceTestItem(null, null, false, null, null, null, null, 255), 0, 0L, EmptyList.INSTANCE, EmptySet.INSTANCE, EmptyList.INSTANCE, 0.0f));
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
        x_2 sharedFlow = y_2.a(0, 0, null, 7);
        this.events = sharedFlow;
        this.eventBuffer = new EventChannel(11, sharedFlow);
        v_2.s(DeviceTestComposables.screenModelScope(this), null, new StartScreenModelJob(this, null, 0), 3);
    }

    public final void spawnGreenPixels(long size) {
        // Radius 26 matches the 52 subtracted below, so positions run from 26 to size minus 26; a
        // width of 1080 gives x in 26 to 1054. minDistance is 62.
        float radius = 26;
        float minDistance = 2.0f * radius + 10.0f;
        ArrayList list = new ArrayList<>();
        // Up to 100 attempts to place three pixels that keep minDistance from each other.
        for (int attempt = 0; list.size() < 3 && attempt < 100; attempt++) {
            V5.a_2 defaultRandom = V5.d_2.S;
            V5.a_2 random = V5.d_2.S;
            float x = random.a().nextFloat() * ((int) (size >> 32) - 52) + radius;
            float y = random.a().nextFloat() * ((int) (size & 4294967295L) - 52) + radius;
            long xBits = Float.floatToRawIntBits(x);
            long candidate = Float.floatToRawIntBits(y) & 4294967295L | xBits << 32;
            // A candidate closer than minDistance to any placed pixel is dropped and the loop
            // tries again; otherwise it is added.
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
                    } while (!(z1.b_2.c(z1.b_2.d(candidate, ((z1.b_2) placed).a)) < minDistance));
                    continue;
                }
            }
            list.add(new z1.b_2(candidate));
        }
        H_2 flow;
        Object expected;
        GameState snapshot;
        EmptySet emptySet;
        EmptyList emptyList;
        // Retried until the compare-and-set wins; mask 67 keeps currentTest, currentScreen and
        // userLevel and replaces size, pixels, touches and misses.
        do {
            flow = this.mutableState;
            expected = flow.getValue();
            snapshot = (GameState) expected;
            emptySet = EmptySet.INSTANCE;
            emptyList = EmptyList.INSTANCE;
        } while (!flow.f(expected, GameState.copy$default(snapshot, null, 0, size, list, emptySet, emptyList, 0.0f, 67)));
    }

    public final void finishTest(TestResult testResult) {
        t_2 stateFlow = this.state;
        // Brightness is set back to userLevel before the result is stored.
        float userLevel = ((GameState) stateFlow.S.getValue()).userLevel;
        this.logger.getClass();
        BrightnessController.setBrightness(userLevel);
        H_2 flow;
        Object value;
        // Mask 126 replaces only currentTest, rebuilt from the current item with testResult.
        do {
            flow = this.mutableState;
        } while (!flow.f(value = flow.getValue(),
                GameState.copy$default((GameState) value, DeviceTestItem.copy$default(((GameState) stateFlow.S.getValue()).currentTest, false, testResult, 247), 0, 0L, null, null, null, 0.0f, 126)));
        H_2 current = stateFlow.S;
        H_2 latest = stateFlow.S;
        // Test and result are read after the update, so the log and the saved record carry the new
        // result.
        TestType test = ((GameState) current.getValue()).currentTest.test;
        TestResult result = ((GameState) latest.getValue()).currentTest.result;
        this.agentLogger.getClass();
        String sessionId = this.sessionId;
        AgentLogger.logTestResult(sessionId, test, result);
        TestType savedTest = ((GameState) latest.getValue()).currentTest.test;
        TestResult savedResult = ((GameState) latest.getValue()).currentTest.result;
        this.utilRepository.saveTestResult(sessionId, savedTest, savedResult);
        // Job variant 1 starts only after the result is logged and saved.
        v_2.s(DeviceTestComposables.screenModelScope(this), null, new StartScreenModelJob(this, null, 1), 3);
    }
}
