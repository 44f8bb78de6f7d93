/*
 * Runs one pinch test attempt for a device. The constructor seeds a state with a 65-second timeout
 * and remaining time, an empty touch list and scale 1.0. It then writes the device's tablet flag
 * into that state and launches the first PinchLoop coroutine in the screen model scope. The test's
 * callbacks update the same state through getMutableStateFlow. submitResult ends the attempt: it
 * cancels running coroutines, stores the result on currentTest, logs and saves it by device id,
 * and launches the second PinchLoop.
 */
package pinch.test;

import app.activation.UtilRepository;
import app.device.AgentLogger;
import app.device.VolumeMonitor;
import app.repository.DeviceRepository;
import cafe.adriel.voyager.core.model.ScreenModelKt;
import cafe.adriel.voyager.core.model.StateScreenModel;
import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;

import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Screen model of the pinch test.
 *
 * Holds the test state, records the test result through the agent logger and the util
 * repository, and launches the test coroutine. The durations of its state are in milliseconds.
 */
public final class TestViewModel extends StateScreenModel<TestState> {
    public final AgentLogger agentLogger;
    public final String deviceId;
    public final DeviceRepository deviceRepository;
    public final MutableSharedFlow events;
    public final SharedFlow eventBuffer;
    public final UtilRepository utilRepository;
    /**
     * The pinch callback sets this to true before it submits PASS, and from then on that callback
     * ignores touches; nothing in this class resets it.
     */
    public boolean pinchDetected;
    public final VolumeMonitor systemEventMonitor;
    public final MutableStateFlow lordeTor;

    public TestViewModel(
            String id,
            MutableStateFlow lordeTor,
            VolumeMonitor systemEventMonitor,
            UtilRepository utilRepository,
            DeviceRepository deviceRepository,
            AgentLogger agentLogger
    ) {
        // TimeUnit.SECONDS.toMillis(65) gives 65000, which is used for both timeout and
        // remainingTime.
        super(
                new TestState(
                        new DeviceTestItem(null, null, false, null, null, null, null, 255),
                        false,
                        TimeUnit.SECONDS.toMillis(65),
                        TimeUnit.SECONDS.toMillis(65),
                        CollectionsKt.emptyList(),
                        1.0f,
                        false,
                        false
                )
        );
        // These checks run only after super has received the initial state, because Java requires
        // the super call to come first.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(lordeTor, "lordeTor");
        Intrinsics.checkNotNullParameter(systemEventMonitor, "systemEventMonitor");
        Intrinsics.checkNotNullParameter(utilRepository, "utilRepository");
        Intrinsics.checkNotNullParameter(deviceRepository, "deviceRepository");
        Intrinsics.checkNotNullParameter(agentLogger, "agentLogger");
        this.deviceId = id;
        this.lordeTor = lordeTor;
        this.systemEventMonitor = systemEventMonitor;
        this.utilRepository = utilRepository;
        this.deviceRepository = deviceRepository;
        this.agentLogger = agentLogger;
        // With no replay, no buffer and BufferOverflow.SUSPEND, an emit suspends until each
        // current subscriber has taken the value, and an emit with no subscribers is dropped.
        this.events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.eventBuffer = FlowKt.asSharedFlow(this.events);
        MutableStateFlow mutableStateFlow = getMutableState();
        while (true) {
            Object value = mutableStateFlow.getValue();
            // Mask 1021 keeps every field except isTablet, which takes the value of
            // deviceRepository.isTablet().
            if (mutableStateFlow.compareAndSet(value, TestState.copy$default((TestState) value, null, deviceRepository.isTablet(), 0L, 0L, null, 0.0f, false, false, 1021))) {
                break;
            }
        }
        // The launch comes last, so the coroutine starts from a state that already carries the
        // tablet flag.
        BuildersKt.launch(
                ScreenModelKt.getScreenModelScope(this),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                (Function2) new PinchLoop(this, 0)
        );
    }

    /**
     * Stores the given result on the current test item, logs and saves it, then launches the follow-up coroutine.
     */
    public final void submitResult(TestResult result) {
        // Cancels every child of the screen model scope, including the constructor's PinchLoop if
        // it is still active. Cancellation is cooperative, so if this method is called from one of
        // those coroutines, the rest of it still runs to the end.
        JobKt.cancelChildren(ScreenModelKt.getScreenModelScope(this).getCoroutineContext(), null);
        MutableStateFlow mutableStateFlow = getMutableState();
        StateFlow stateFlowHolder = getState();
        while (true) {
            Object value = mutableStateFlow.getValue();
            // The result is written onto the currentTest read from the state. Mask 1022 replaces
            // only currentTest.
            if (mutableStateFlow.compareAndSet(value, TestState.copy$default((TestState) value, DeviceTestItem.copy$default(((TestState) stateFlowHolder.getValue()).currentTest, false, result, 247), false, 0L, 0L, null, 0.0f, false, false, 1022))) {
                break;
            }
        }
        StateFlow stateFlow = stateFlowHolder;
        // The test and result are read back from the state after the write, so the logged and
        // saved values are the ones just stored.
        AgentLogger.logTestResult(
                this.deviceId,
                ((TestState) stateFlow.getValue()).currentTest.test,
                ((TestState) stateFlow.getValue()).currentTest.result
        );
        this.utilRepository.saveTestResult(
                this.deviceId,
                ((TestState) stateFlow.getValue()).currentTest.test,
                ((TestState) stateFlow.getValue()).currentTest.result
        );
        // The second PinchLoop is launched after cancelChildren, so that call does not cancel it;
        // a later submitResult call would.
        BuildersKt.launch(
                ScreenModelKt.getScreenModelScope(this),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                (Function2) new PinchLoop(this, 1)
        );
    }

    /** The state flow, for the test's callbacks (StateScreenModel keeps it protected). */
    public final MutableStateFlow<TestState> getMutableStateFlow() {
        return getMutableState();
    }
}
