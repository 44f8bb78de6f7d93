/*
 * Runs one of several start routines for device-test screen models, chosen by an integer id and
 * applied to a receiver cast to the type that branch expects. Most branches first reset the
 * screen's MutableStateFlow through a compare-and-set retry loop. They then register a
 * SensorTracker listener with the Android SensorManager, switch the torch or screen brightness, or
 * launch follow-up coroutines in the screen model's scope. invoke ignores its scope argument and
 * calls invokeSuspend with Unit, so each call runs the whole branch synchronously and returns
 * Unit. Any throwable, checked ones from platform calls included, leaves unchanged through a
 * generic rethrow helper.
 */
package app.devicecheck;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import kotlinx.coroutines.flow.MutableStateFlow;

import cafe.adriel.voyager.core.model.ScreenModelKt;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import app.device.BrightnessController;
import app.device.SensorTracker;
import app.tracking.CompassState;
import app.tracking.CompassViewModel;
import app.devicetest2.GyroscopeState;
import app.devicetest4.LevelListener;
import app.devicetest2.GyroscopeViewModel;
import app.devicetest7.ProximityViewModel;
import app.devicetest6.HealthPollLoop;
import app.devicetest9.DeviceTestViewModel;
import app.devicetest9.TestJob;
import app.devicetest9.TestState;
import app.game.GameState;
import app.game.GameViewModel;
import app.screen.watch.ScreenCounterState;
import app.screen.watch.WatchCountdownContinuation;
import app.screen.watch.WatchViewModel;
import app.soundtest.SoundTestCoroutine;
import app.soundtest.SoundTestViewModel;

import java.util.ArrayList;

import pinch.test.PinchLoop;
import java.util.concurrent.TimeUnit;

/**
 * Coroutine bodies started by the device test screens; {@code lambdaId} selects the body
 * and {@code receiver} is the object it works on. The bodies of the screens in the build are
 * here; the others wait under src/left-out at the same path (README). None of the bodies
 * suspends, so a screen runs one by invoking it with its coroutine scope.
 */
public final class TaskContinuation implements Function1<Object, Object> {
    /**
     * Picks the switch branch in invokeSuspend; an id with no case ends in
     * IllegalArgumentException.
     */
    public final int lambdaId;
    /**
     * Cast inside each branch to the one type that branch expects, so a receiver of another type
     * fails with ClassCastException, which leaves invokeSuspend unchanged.
     */
    public final Object receiver;

    /**
     * The continuation is not kept: invoke runs the body at once.
     */
    public TaskContinuation(Object obj, Continuation continuation, int lambdaId) {
        this.lambdaId = lambdaId;
        this.receiver = obj;
    }

    @Override
    public final Object invoke(Object scope) {
        // Each call runs the body once and returns Unit.
        return invokeSuspend(Unit.INSTANCE);
    }

    /**
     * invoke always passes Unit, so the throwOnFailure call at the top of each branch never throws
     * here; it would only throw for a Result failure value. Each branch starts its side effects
     * and returns Unit.
     */
    public final Object invokeSuspend(Object result) {
        try {
            Unit unit = Unit.INSTANCE;
            Object owner = this.receiver;
            switch (this.lambdaId) {
                case 0: {
                    ResultKt.throwOnFailure(result);
                    DeviceCheckViewModel deviceCheckViewModel = (DeviceCheckViewModel) owner;
                    // The stored pitch, roll, yaw and tilt are zeroed before the listener is
                    // attached, so readings after a restart don't build on values from the
                    // previous run.
                    deviceCheckViewModel.sensorPitch = 0.0f;
                    deviceCheckViewModel.sensorRoll = 0.0f;
                    deviceCheckViewModel.sensorYaw = 0.0f;
                    deviceCheckViewModel.sensorTilt = 0.0f;
                    // The loop rereads and retries until no other writer changed the flow between
                    // read and write; the copy is built from the value read, so any field not
                    // passed keeps its current contents.
                    MutableStateFlow state = deviceCheckViewModel.getMutableState();
                    Object value;
                    // The ball goes back to the centre and no corner is reached yet.
                    while (!state.compareAndSet(value = state.getValue(),
                            app.devicecheck.TestState.copy((app.devicecheck.TestState) value, null, false, false, 0.0f, 0.0f, false, false, false, false, 7))) {
                    }
                    SensorTracker sensorTracker = deviceCheckViewModel.sensorTracker;
                    // The tracker's changed flag is ignored; only x and y reach onTilt.
                    Function3<Float, Float, Boolean, Unit> scopedFunction = (x, y, changed) -> {
                        deviceCheckViewModel.onTilt(x, y);
                        return Unit.INSTANCE;
                    };
                    sensorTracker.setAccelListener(scopedFunction);
                    Sensor sensor = sensorTracker.getAccelerometer();
                    if (sensor != null) {
                        // Skipped on devices without an accelerometer; 2 is SENSOR_DELAY_UI, a
                        // faster rate than the SENSOR_DELAY_NORMAL (3) used by the light, compass
                        // and proximity branches.
                        sensorTracker.getSensorManager().registerListener(sensorTracker, sensor, 2);
                    }
                    return unit;
                }
                case 2:
                    ResultKt.throwOnFailure(result);
                    ((app.battery.BatteryScreenModel) owner).updateHealth(diagnostic.model.TestResult.DAMAGED);
                    return unit;
                case 11: {
                    ResultKt.throwOnFailure(result);
                    SoundTestViewModel soundTestViewModel = (SoundTestViewModel) owner;
                    MutableStateFlow state = soundTestViewModel.state;
                    Object value;
                    while (!state.compareAndSet(value = state.getValue(),
                            app.soundtest.TestState.copy$default((app.soundtest.TestState) value, null, false, false, false, false, 0.0f, 43))) {
                    }
                    // The stored job, if any, is cancelled before the field is overwritten, so a
                    // restart leaves the field holding only the newly launched SoundTestCoroutine,
                    // with the old one cancelled.
                    Job job = soundTestViewModel.job;
                    if (job != null) {
                        job.cancel((java.util.concurrent.CancellationException) null);
                    }
                    soundTestViewModel.job = BuildersKt.launch(ScreenModelKt.getScreenModelScope(soundTestViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new SoundTestCoroutine(soundTestViewModel, 3));
                    return unit;
                }
                case 4: {
                    ResultKt.throwOnFailure(result);
                    GameViewModel gameViewModel = (GameViewModel) owner;
                    MutableStateFlow state = gameViewModel.getMutableStateFlow();
                    Object value;
                    // The current brightness is saved into the state first; only after that is the
                    // screen forced to full brightness (1.0f), so the stored value is the one from
                    // before this branch changed it.
                    while (!state.compareAndSet(value = state.getValue(),
                            GameState.copy$default((GameState) value, null, 0, 0L, null, null, null, BrightnessController.getBrightness(), 61))) {
                    }
                    BrightnessController.loadBrightnessMode();
                    BrightnessController.setBrightnessWithMode(1.0f, false);
                    return unit;
                }
                case 5: {
                    ResultKt.throwOnFailure(result);
                    WatchViewModel screenModelCounter = (WatchViewModel) owner;
                    MutableStateFlow state = screenModelCounter.getMutableState();
                    Object value;
                    // Keeps currentTest; the countdown starts at 3 seconds with status 0.
                    while (!state.compareAndSet(value = state.getValue(),
                            ((ScreenCounterState) value).copy(((ScreenCounterState) value).currentTest, 3, 0, false))) {
                    }
                    // Launched after the reset, so the state already holds the countdown of 3 when
                    // the coroutine begins.
                    BuildersKt.launch(ScreenModelKt.getScreenModelScope(screenModelCounter), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new WatchCountdownContinuation(2, screenModelCounter));
                    return unit;
                }
                case 8: {
                    ResultKt.throwOnFailure(result);
                    GyroscopeViewModel gyroscopeViewModel = (GyroscopeViewModel) owner;
                    MutableStateFlow state = gyroscopeViewModel.getMutableState();
                    Object value;
                    // Keeps currentTest and isTablet; no turn is seen yet.
                    while (!state.compareAndSet(value = state.getValue(),
                            ((GyroscopeState) value).copy(((GyroscopeState) value).currentTest, ((GyroscopeState) value).isTablet, false, false, false, false))) {
                    }
                    SensorTracker sensorTracker = gyroscopeViewModel.getSensorTracker();
                    // z and the changed flag are dropped; onRotation gets only x and y.
                    Function4<Float, Float, Float, Boolean, Unit> testListener = (x, y, z, changed) -> {
                        gyroscopeViewModel.onRotation(x, y);
                        return Unit.INSTANCE;
                    };
                    sensorTracker.setGyroListener(testListener);
                    Sensor sensor = sensorTracker.getGyroscope();
                    if (sensor != null) {
                        // Same SENSOR_DELAY_UI rate as the tilt branch; skipped when the device
                        // has no gyroscope.
                        sensorTracker.getSensorManager().registerListener(sensorTracker, sensor, 2);
                    }
                    return unit;
                }
                case 6: {
                    ResultKt.throwOnFailure(result);
                    flash.FlashViewModel flashlightViewModel = (flash.FlashViewModel) owner;
                    MutableStateFlow state = flashlightViewModel.getMutableStateFlow();
                    Object value;
                    // The state is updated before the torch call; with a null camera id the state
                    // still changes but setTorchMode is not reached.
                    while (!state.compareAndSet(value = state.getValue(),
                            flash.FlashState.copy((flash.FlashState) value, null, true, 1))) {
                    }
                    app.device.CameraInfo cameraInfo = flashlightViewModel.getCameraInfo();
                    String str = cameraInfo.getCameraId();
                    if (str != null) {
                        // setTorchMode declares the checked CameraAccessException; the catch below
                        // passes it to the caller unchanged through rethrow.
                        cameraInfo.getCameraManager().setTorchMode(str, true);
                    }
                    return unit;
                }
                case 12: {
                    ResultKt.throwOnFailure(result);
                    app.devicetest4.TestViewModel lightTestViewModel = (app.devicetest4.TestViewModel) owner;
                    MutableStateFlow state = lightTestViewModel.getMutableStateFlow();
                    Object value;
                    // The current brightness is captured into the state together with the reset,
                    // before the brightness mode is loaded.
                    while (!state.compareAndSet(value = state.getValue(),
                            app.devicetest4.TestState.copy((app.devicetest4.TestState) value, null, false, 0, BrightnessController.getBrightness(), 7))) {
                    }
                    BrightnessController.loadBrightnessMode();
                    // Reads the level back from the state after the reset and applies it through
                    // setLevel.
                    lightTestViewModel.setLevel(((app.devicetest4.TestState) lightTestViewModel.getState().getValue()).level);
                    SensorTracker sensorTracker = lightTestViewModel.sensorManager;
                    // The listener is set before the sensor is registered at SENSOR_DELAY_NORMAL;
                    // without a light sensor nothing is registered.
                    LevelListener levelListener = new LevelListener(lightTestViewModel, 1);
                    sensorTracker.setLightListener(levelListener);
                    Sensor sensor = sensorTracker.getLightSensor();
                    if (sensor != null) {
                        sensorTracker.getSensorManager().registerListener(sensorTracker, sensor, 3);
                    }
                    return unit;
                }
                case 13: {
                    ResultKt.throwOnFailure(result);
                    CompassViewModel compassViewModel = (CompassViewModel) owner;
                    MutableStateFlow state = compassViewModel.getMutableStateFlow();
                    Object value;
                    while (!state.compareAndSet(value = state.getValue(),
                            CompassState.copy((CompassState) value, null, false, SetsKt.emptySet(), false, 0.0f, 0, 163))) {
                    }
                    SensorTracker sensorTracker = compassViewModel.sensorManager;
                    Function1<Float, Unit> compassCallback = angle -> {
                        compassViewModel.onHeading(angle);
                        return Unit.INSTANCE;
                    };
                    SensorManager sensorManager = sensorTracker.getSensorManager();
                    Sensor accelerometer = sensorTracker.getAccelerometer();
                    // The accelerometer is registered before the orientation listener is assigned.
                    // Both sensors use SENSOR_DELAY_NORMAL, and each is skipped when the device
                    // lacks it. The heading comes from the magnetic sensor's events (SensorTracker).
                    if (accelerometer != null) {
                        sensorManager.registerListener(sensorTracker, accelerometer, 3);
                    }
                    sensorTracker.setOrientationListener(compassCallback);
                    Sensor rotationSensor = sensorTracker.getMagneticSensor();
                    if (rotationSensor != null) {
                        sensorManager.registerListener(sensorTracker, rotationSensor, 3);
                    }
                    return unit;
                }
                case 16: {
                    ResultKt.throwOnFailure(result);
                    app.devicetest6.DeviceTestViewModel healthTestViewModel = (app.devicetest6.DeviceTestViewModel) owner;
                    // maxCount and closed live on the model itself, outside the flow, and are
                    // reset before the state update.
                    healthTestViewModel.maxCount = 0;
                    healthTestViewModel.closed = false;
                    MutableStateFlow state = healthTestViewModel.getMutableStateFlow();
                    Object value;
                    while (!state.compareAndSet(value = state.getValue(),
                            app.devicetest6.TestState.copy((app.devicetest6.TestState) value, null, false, TimeUnit.SECONDS.toMillis(65), TimeUnit.SECONDS.toMillis(65), CollectionsKt.emptyList(), false, 3))) {
                    }
                    // Two HealthPollLoop coroutines, ids 4 and 3, start in the screen model scope
                    // after the reset and run side by side; they are cancelled with that scope.
                    BuildersKt.launch(ScreenModelKt.getScreenModelScope(healthTestViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new HealthPollLoop(healthTestViewModel, 4));
                    BuildersKt.launch(ScreenModelKt.getScreenModelScope(healthTestViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new HealthPollLoop(healthTestViewModel, 3));
                    return unit;
                }
                case 17: {
                    ResultKt.throwOnFailure(result);
                    pinch.test.TestViewModel pinchTestViewModel = (pinch.test.TestViewModel) owner;
                    // pinchDetected is cleared outside the flow before the reset; both time fields
                    // again start at 65000 ms.
                    pinchTestViewModel.pinchDetected = false;
                    MutableStateFlow state = pinchTestViewModel.getMutableStateFlow();
                    Object value;
                    while (!state.compareAndSet(value = state.getValue(),
                            pinch.test.TestState.copy$default((pinch.test.TestState) value, null, false, TimeUnit.SECONDS.toMillis(65), TimeUnit.SECONDS.toMillis(65), CollectionsKt.emptyList(), 1.0f, false, false, 195))) {
                    }
                    // Same pattern as the health branch: two PinchLoop coroutines, ids 3 and 2,
                    // launched only after the state reset.
                    BuildersKt.launch(ScreenModelKt.getScreenModelScope(pinchTestViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new PinchLoop(pinchTestViewModel, 3));
                    BuildersKt.launch(ScreenModelKt.getScreenModelScope(pinchTestViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new PinchLoop(pinchTestViewModel, 2));
                    return unit;
                }
                case 18: {
                    ResultKt.throwOnFailure(result);
                    ProximityViewModel proximityViewModel = (ProximityViewModel) owner;
                    // No state reset here: the branch only attaches onProximity and registers the
                    // proximity sensor, when present, at SENSOR_DELAY_NORMAL.
                    SensorTracker sensorTracker = proximityViewModel.getSensorTracker();
                    Function1<Boolean, Unit> multiLambda = near -> {
                        proximityViewModel.onProximity(near);
                        return Unit.INSTANCE;
                    };
                    sensorTracker.setProximityListener(multiLambda);
                    Sensor sensor = sensorTracker.getProximitySensor();
                    if (sensor != null) {
                        sensorTracker.getSensorManager().registerListener(sensorTracker, sensor, 3);
                    }
                    return unit;
                }
                case 21: {
                    ResultKt.throwOnFailure(result);
                    DeviceTestViewModel touchTestViewModel = (DeviceTestViewModel) owner;
                    MutableStateFlow uiFlow = touchTestViewModel.getMutableStateFlow();
                    // Larger screens get a denser grid and more time
                    int gridRows = ((TestState) uiFlow.getValue()).isTablet ? 21 : 16;
                    int gridColumns = ((TestState) uiFlow.getValue()).isTablet ? 15 : 7;
                    long timeLimit;
                    if (((TestState) uiFlow.getValue()).isTablet) {
                        timeLimit = TimeUnit.MINUTES.toMillis(2);
                    } else {
                        timeLimit = TimeUnit.MINUTES.toMillis(1);
                    }
                    // Five extra seconds are added: a phone gets 60000 + 5000 = 65000 ms, a tablet
                    // 120000 + 5000 = 125000 ms, and the total goes into both time fields.
                    long totalTime = timeLimit + TimeUnit.SECONDS.toMillis(5);
                    MutableStateFlow state = touchTestViewModel.getMutableStateFlow();
                    Object value;
                    ArrayList cells;
                    // The cell list is rebuilt on every attempt, so a retried compare-and-set
                    // never reuses a list from a failed one; every cell starts as FALSE, none
                    // touched.
                    do {
                        value = state.getValue();
                        int cellCount = gridRows * gridColumns;
                        cells = new ArrayList<>(cellCount);
                        for (int index = 0; index < cellCount; index++) {
                            cells.add(Boolean.FALSE);
                        }
                    } while (!state.compareAndSet(value,
                            TestState.copy((TestState) value, null, false, gridRows, gridColumns, totalTime, totalTime, cells, false, 3)));
                    // Two TestJob coroutines, ids 3 and 2, start only after the grid and timers
                    // are in the state.
                    BuildersKt.launch(ScreenModelKt.getScreenModelScope(touchTestViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new TestJob(touchTestViewModel, null, 3));
                    BuildersKt.launch(ScreenModelKt.getScreenModelScope(touchTestViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new TestJob(touchTestViewModel, null, 2));
                    return unit;
                }
                default:
                    // Any id without a case ends here, and the catch below passes the exception on
                    // unchanged.
                    throw new IllegalArgumentException("TaskContinuation body " + this.lambdaId + " is left out of the build (README)");
            }
        } catch (Throwable thrown) {
            // Every failure propagates to the caller as the original throwable. Nothing is
            // wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged from a method that cannot declare them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts a checked
        // throwable without a throws clause; the cast is erased at run time, and the throw always
        // happens here, so the declared return value is never produced and callers write throw
        // rethrow(...) only to end the statement.
        throw (T) thrown;
    }
}
