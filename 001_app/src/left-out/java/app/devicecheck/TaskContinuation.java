/*
 * Runs one of several short coroutine bodies for the device test screens, chosen by an integer id
 * fixed at construction and applied to a single receiver object. A caller invokes the instance
 * with a coroutine scope and a completion; invoke asks create for a fresh instance carrying the
 * same receiver and id, then runs invokeSuspend on it once with Unit. Most bodies refresh a view
 * model from the current value of one of its MutableStateFlow fields, or replace that value
 * atomically with compareAndSet retry loops. Others create a text classification session, gate a
 * reconnect job, reset stored diagnostics results, or load and persist map settings through shared
 * preferences. No case here awaits anything, so each body runs straight through on its first
 * invokeSuspend call, and failures leave unwrapped through rethrow.
 */
package app.devicecheck;

import lambdas.CompassCallback;
import app.coroutines.ScopedFunction;
import lambdas.ScopedTask;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;

import app.activation.UtilRepository;

import app.util.DeviceTestComposables;
import util.DurationUtils;
import util.FileUtils;

import devicetest.DeviceTestViewModel;

import app.parcel.ParcelException;

import app.qrscan.ScanState;
import app.qrscan.ScanViewModel;


import app.game.GameState;
import app.game.GameViewModel;

import watch.ScreenCounterState;
import app.screen.watch.ScreenModelCounter;
import app.screen.watch.WatchScreenModelJob;

import flashlight.FlashlightState;
import flashlight.FlashlightViewModel;

import app.camera2.CameraUiState;
import app.camera2.CameraViewModel;

import gyroscope.GyroscopeState;
import gyroscope.GyroscopeViewModel;

import textsession.TextClassifierUtils;
import app.text.selection.TextMode;
import app.text.selection.TextSession;

import testrunner.TestRunnerViewModel;


import app.devicetest4.LevelListener;
import light.LightTestState;
import light.LightTestViewModel;

import app.tracking.CompassState;
import app.tracking.CompassViewModel;

import dispatch.DispatchController;
import app.dispatch.MultiLambda;

import devicelist.DeviceListViewModel;

import app.tasks.TaskCoroutine;

import app.devicetest6.HealthPollLoop;
import health.HealthTestState;
import health.HealthTestViewModel;

import pinch.PinchLoop;
import pinch.PinchTestState;
import pinch.PinchTestViewModel;

import proximity.ProximityViewModel;

import results.ResultsState;
import results.ResultsViewModel;

import checklist.ChecklistViewModel;

import touch.DeviceTestLoop;
import touch.TouchTestState;
import touch.TouchTestViewModel;

import feedback.FeedbackTestViewModel;

import reconnect.ReconnectTask;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import stateflow.StateFlowHolder;

import diagnostic.model.DeviceIndividualAdvancedDiagnosticsInfo;
import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItem2;
import diagnostic.model.TestResult;

import app.device.BrightnessController;
import app.device.CameraInfo;
import app.device.SensorTracker;

import app.lordetor.DeviceTestController;

import screenstate.ScreenStateViewModel;

import listeners.TestListener;

import durations.DurationMath;

import kotlin.time.DurationUnit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import coroutines.CoroutineBuilders;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import mapconfig.MapConfiguration;
import mapconfig.OsmdroidConfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.textclassifier.TextClassificationManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

/**
 * Coroutine bodies started by the device test screens; {@code lambdaId} selects the body
 * and {@code receiver} is the object it works on.
 */
public final class TaskContinuation extends SuspendLambda implements Function2 {
    /**
     * Fixed at construction and never reassigned; create, invoke and invokeSuspend all switch on
     * it, and create copies it into each new instance, remapping any out-of-range value to 26.
     */
    public final int lambdaId;
    /**
     * Shared by every instance that create derives from this one. Each body casts it to the type
     * that body expects, so a receiver of the wrong type fails with ClassCastException inside
     * invokeSuspend, after the throwOnFailure check.
     */
    public final Object receiver;

    /**
     * Arity 2 matches Function2: the first argument is the coroutine scope and the second is the
     * completion.
     */
    public TaskContinuation(Object obj, Continuation continuation, int lambdaId) {
        // The superclass keeps the completion, so the value invokeSuspend returns, or the
        // throwable it raises, is what the waiting caller receives.
        super(2, continuation);
        this.lambdaId = lambdaId;
        this.receiver = obj;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each call builds a fresh instance with the same receiver and id, so one instance is
        // never resumed twice. Every id outside 0..25 maps to 26, which runs the default body.
        switch (this.lambdaId) {
            // The value argument is never stored; only the completion passed in and this
            // instance's receiver and id carry over into the new instance.
            case 0:
                return new TaskContinuation(this.receiver, completion, 0);
            case 1:
                return new TaskContinuation(this.receiver, completion, 1);
            case 2:
                return new TaskContinuation(this.receiver, completion, 2);
            case 3:
                return new TaskContinuation(this.receiver, completion, 3);
            case 4:
                return new TaskContinuation(this.receiver, completion, 4);
            case 5:
                return new TaskContinuation(this.receiver, completion, 5);
            case 6:
                return new TaskContinuation(this.receiver, completion, 6);
            case 7:
                return new TaskContinuation(this.receiver, completion, 7);
            case 8:
                return new TaskContinuation(this.receiver, completion, 8);
            case 9:
                return new TaskContinuation(this.receiver, completion, 9);
            case 10:
                return new TaskContinuation(this.receiver, completion, 10);
            case 11:
                return new TaskContinuation(this.receiver, completion, 11);
            case 12:
                return new TaskContinuation(this.receiver, completion, 12);
            case 13:
                return new TaskContinuation(this.receiver, completion, 13);
            case 14:
                return new TaskContinuation(this.receiver, completion, 14);
            case 15:
                return new TaskContinuation(this.receiver, completion, 15);
            case 16:
                return new TaskContinuation(this.receiver, completion, 16);
            case 17:
                return new TaskContinuation(this.receiver, completion, 17);
            case 18:
                return new TaskContinuation(this.receiver, completion, 18);
            case 19:
                return new TaskContinuation(this.receiver, completion, 19);
            case 20:
                return new TaskContinuation(this.receiver, completion, 20);
            case 21:
                return new TaskContinuation(this.receiver, completion, 21);
            case 22:
                return new TaskContinuation(this.receiver, completion, 22);
            case 23:
                return new TaskContinuation(this.receiver, completion, 23);
            case 24:
                return new TaskContinuation(this.receiver, completion, 24);
            case 25:
                return new TaskContinuation(this.receiver, completion, 25);
            default:
                // For example, an instance built with id 30 yields an instance with id 26 here,
                // and calling create on that one again still gives 26.
                return new TaskContinuation(this.receiver, completion, 26);
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each call creates a new continuation and runs its body once. All ids return Unit except
        // 9, which returns whatever its body produced: the new text classification session. A
        // scope that is not a CoroutineScope fails with ClassCastException.
        switch (this.lambdaId) {
            case 0:
                // The casts only check types, because create ignores the scope value itself; any
                // CoroutineScope yields the same kind of instance.
                TaskContinuation taskContinuation = (TaskContinuation) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit = Unit.INSTANCE;
                // The value returned by invokeSuspend is discarded on this path, so the caller
                // gets Unit even if the body had produced something else.
                taskContinuation.invokeSuspend(unit);
                return unit;
            case 1:
                TaskContinuation taskContinuation2 = (TaskContinuation) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit2 = Unit.INSTANCE;
                taskContinuation2.invokeSuspend(unit2);
                return unit2;
            case 2:
                TaskContinuation taskContinuation3 = (TaskContinuation) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit3 = Unit.INSTANCE;
                taskContinuation3.invokeSuspend(unit3);
                return unit3;
            case 3:
                TaskContinuation taskContinuation4 = (TaskContinuation) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit4 = Unit.INSTANCE;
                taskContinuation4.invokeSuspend(unit4);
                return unit4;
            case 4:
                TaskContinuation taskContinuation5 = (TaskContinuation) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit5 = Unit.INSTANCE;
                taskContinuation5.invokeSuspend(unit5);
                return unit5;
            case 5:
                TaskContinuation taskContinuation6 = (TaskContinuation) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit6 = Unit.INSTANCE;
                taskContinuation6.invokeSuspend(unit6);
                return unit6;
            case 6:
                TaskContinuation taskContinuation7 = (TaskContinuation) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit7 = Unit.INSTANCE;
                taskContinuation7.invokeSuspend(unit7);
                return unit7;
            case 7:
                TaskContinuation taskContinuation8 = (TaskContinuation) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit8 = Unit.INSTANCE;
                taskContinuation8.invokeSuspend(unit8);
                return unit8;
            case 8:
                TaskContinuation taskContinuation9 = (TaskContinuation) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit9 = Unit.INSTANCE;
                taskContinuation9.invokeSuspend(unit9);
                return unit9;
            case 9:
                // Nothing in invoke catches exceptions, so if creating the session throws, the
                // throwable leaves invoke directly and no value is returned.
                return ((TaskContinuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 10:
                TaskContinuation taskContinuation10 = (TaskContinuation) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit10 = Unit.INSTANCE;
                taskContinuation10.invokeSuspend(unit10);
                return unit10;
            case 11:
                TaskContinuation taskContinuation11 = (TaskContinuation) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit11 = Unit.INSTANCE;
                taskContinuation11.invokeSuspend(unit11);
                return unit11;
            case 12:
                TaskContinuation taskContinuation12 = (TaskContinuation) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit12 = Unit.INSTANCE;
                taskContinuation12.invokeSuspend(unit12);
                return unit12;
            case 13:
                TaskContinuation taskContinuation13 = (TaskContinuation) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit13 = Unit.INSTANCE;
                taskContinuation13.invokeSuspend(unit13);
                return unit13;
            case 14:
                TaskContinuation taskContinuation14 = (TaskContinuation) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit14 = Unit.INSTANCE;
                taskContinuation14.invokeSuspend(unit14);
                return unit14;
            case 15:
                TaskContinuation taskContinuation15 = (TaskContinuation) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit15 = Unit.INSTANCE;
                taskContinuation15.invokeSuspend(unit15);
                return unit15;
            case 16:
                TaskContinuation taskContinuation16 = (TaskContinuation) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit16 = Unit.INSTANCE;
                taskContinuation16.invokeSuspend(unit16);
                return unit16;
            case 17:
                TaskContinuation taskContinuation17 = (TaskContinuation) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit17 = Unit.INSTANCE;
                taskContinuation17.invokeSuspend(unit17);
                return unit17;
            case 18:
                TaskContinuation taskContinuation18 = (TaskContinuation) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit18 = Unit.INSTANCE;
                taskContinuation18.invokeSuspend(unit18);
                return unit18;
            case 19:
                TaskContinuation taskContinuation19 = (TaskContinuation) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit19 = Unit.INSTANCE;
                taskContinuation19.invokeSuspend(unit19);
                return unit19;
            case 20:
                TaskContinuation taskContinuation20 = (TaskContinuation) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit20 = Unit.INSTANCE;
                taskContinuation20.invokeSuspend(unit20);
                return unit20;
            case 21:
                TaskContinuation taskContinuation21 = (TaskContinuation) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit21 = Unit.INSTANCE;
                taskContinuation21.invokeSuspend(unit21);
                return unit21;
            case 22:
                TaskContinuation taskContinuation22 = (TaskContinuation) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit22 = Unit.INSTANCE;
                taskContinuation22.invokeSuspend(unit22);
                return unit22;
            case 23:
                TaskContinuation taskContinuation23 = (TaskContinuation) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit23 = Unit.INSTANCE;
                taskContinuation23.invokeSuspend(unit23);
                return unit23;
            case 24:
                TaskContinuation taskContinuation24 = (TaskContinuation) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit24 = Unit.INSTANCE;
                taskContinuation24.invokeSuspend(unit24);
                return unit24;
            case 25:
                TaskContinuation taskContinuation25 = (TaskContinuation) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit25 = Unit.INSTANCE;
                taskContinuation25.invokeSuspend(unit25);
                return unit25;
            // Only an instance whose own id lies outside 0..25, such as 26, reaches this arm; the
            // instance create builds for it also carries id 26.
            default:
                TaskContinuation taskContinuation26 = (TaskContinuation) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit26 = Unit.INSTANCE;
                taskContinuation26.invokeSuspend(unit26);
                return unit26;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The single try covers every body, so failures from casts, flow reads, system services,
        // the package manager and preferences all take the same exit through the catch below.
        try {
            // One shared return value serves every body except 9, which returns the session it
            // creates.
            Unit unit = Unit.INSTANCE;
            // Read once into a local; each case then casts it to its own receiver type.
            Object owner = this.receiver;
            // Any id without a case of its own in this switch, including 26, runs the default body
            // at the end.
            switch (this.lambdaId) {
                // Bodies 0, 2, 4, 5, 6, 8, 11, 12, 13, 16, 17, 18 and 21 are in src/main at the same path.
                case 1: {
                    // throwOnFailure rethrows if the resume value is a failed Result; invoke
                    // always passes Unit, so on that path this returns normally and the body
                    // proceeds.
                    ResultKt.throwOnFailure(result);
                    // The flow is taken from the receiver once, and the retry loop below reads and
                    // writes this same MutableStateFlow.
                    MutableStateFlow state = ((ScanViewModel) owner).state;
                    // Assigned inside the loop condition, so every retry builds its copy from a
                    // fresh read.
                    Object value;
                    // compareAndSet succeeds only if the flow still holds the value just read; if
                    // another writer got in first, the loop reads again and rebuilds the copy from
                    // the newer state, so no concurrent update is overwritten.
                    while (!state.compareAndSet(value = state.getValue(),
                            ScanState.copy$default((ScanState) value, null, false, false, false, true, 63))) {
                    }
                    return unit;
                }
                case 3: {
                    ResultKt.throwOnFailure(result);
                    // The flow value is read at the moment of the call; later emissions are not
                    // seen by this body.
                    DeviceTestViewModel deviceTestViewModel = (DeviceTestViewModel) owner;
                    // This recomputes the results from the list currently held in the flow.
                    deviceTestViewModel.updateIndividualResults((List) ((MutableStateFlow) deviceTestViewModel.individualLordeTor).getValue());
                    return unit;
                }
                case 7: {
                    ResultKt.throwOnFailure(result);
                    // Same retry pattern as the scan state above, applied to the camera UI state
                    // of this receiver.
                    MutableStateFlow state = ((CameraViewModel) owner).state;
                    Object value;
                    while (!state.compareAndSet(value = state.getValue(),
                            CameraUiState.copy$default((CameraUiState) value, null, false, false, false, false, null, 63))) {
                    }
                    return unit;
                }
                case 9: {
                    ResultKt.throwOnFailure(result);
                    // Both the context and the mode are read from the receiver before the service
                    // lookup, so the request is built from the receiver's state at this moment.
                    TextSession textSession = (TextSession) owner;
                    // The context serves twice: to look up the classification service and to name
                    // the calling package in the session request.
                    Context context = textSession.context;
                    TextMode mode = textSession.mode;
                    // Looked up by class through the platform service API; the session below is
                    // created on this manager.
                    TextClassificationManager classificationManager = context.getSystemService(TextClassificationManager.class);
                    // Ordinal 0 maps to "edittext" and 1 maps to "textview". Any other mode throws
                    // ParcelException before a session is created.
                    int ordinal = mode.ordinal();
                    String widgetType;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            // Throwing here leaves the receiver's session field as it was, since
                            // the assignment below is never reached.
                            throw new ParcelException(0);
                        }
                        widgetType = "textview";
                    } else {
                        widgetType = "edittext";
                    }
                    // init runs on every call of this body, always before the request builder is
                    // used.
                    TextClassifierUtils.init();
                    // The new session is stored on the receiver and also returned as the result of
                    // this body.
                    return textSession.session = classificationManager.createTextClassificationSession(
                            TextClassifierUtils.buildRequest(context.getPackageName(), widgetType).build());
                }
                case 10: {
                    ResultKt.throwOnFailure(result);
                    // Both steps run on the same receiver in a fixed order.
                    TestRunnerViewModel testRunnerViewModel = (TestRunnerViewModel) owner;
                    // The state is reset before the tests start, so they never see results from a
                    // previous run.
                    testRunnerViewModel.resetState();
                    // Runs only after resetState has returned; if resetState throws, no test is
                    // launched.
                    testRunnerViewModel.launchTests();
                    return unit;
                }
                case 14: {
                    ResultKt.throwOnFailure(result);
                    DeviceListViewModel deviceListViewModel = (DeviceListViewModel) owner;
                    // The list passed in is whatever the flow holds at this moment; later
                    // emissions are not seen by this call.
                    deviceListViewModel.updateDevices((List) ((MutableStateFlow) deviceListViewModel.individualLordeTor).getValue());
                    return unit;
                }
                case 15:
                    ResultKt.throwOnFailure(result);
                    ((DispatchController) owner).dispatch();
                    // The dispatch call runs on the receiver and this body returns Unit once it
                    // completes.
                    return unit;
                case 19: {
                    ResultKt.throwOnFailure(result);
                    // The body runs in a fixed order: refresh, check for untested items, reset the
                    // selected test, reset progress, reset every test, reset the stored record,
                    // then refresh again. Each later step reads the UI state after the earlier
                    // steps have written.
                    ResultsViewModel resultsViewModel = (ResultsViewModel) owner;
                    // This refreshes tests and results from their current flow values before the
                    // reset check reads the UI state.
                    resultsViewModel.updateTests((List) ((MutableStateFlow) resultsViewModel.tests).getValue());
                    // Kept in a local so the final refresh reads the same results flow as the
                    // first one.
                    StateFlow results = resultsViewModel.results;
                    resultsViewModel.updateResults((List) ((MutableStateFlow) results).getValue());
                    // state is the flow every write below targets, while uiFlow is the one read
                    // for the test list and the selected test.
                    MutableStateFlow state = resultsViewModel.state;
                    MutableStateFlow uiFlow = resultsViewModel.uiState.stateFlow;
                    // Read only after both refresh calls above have returned.
                    List currentTests = ((ResultsState) uiFlow.getValue()).tests;
                    // Nothing is reset while any test is still untested
                    if (currentTests == null || !currentTests.isEmpty()) {
                        // The scan stops at the first NOT_TESTED item; for example, in a list
                        // whose second item is NOT_TESTED, the body returns after checking that
                        // item and nothing below runs.
                        Iterator iterator = currentTests.iterator();
                        while (iterator.hasNext()) {
                            if (((DeviceTestItem2) iterator.next()).result == TestResult.NOT_TESTED) {
                                return unit;
                            }
                        }
                    }
                    // The selected test goes back to NOT_TESTED before the list is reset. This
                    // runs only when no test in the list was still NOT_TESTED. An empty list skips
                    // the scan and goes straight to this reset.
                    DeviceTestItem resetItem = DeviceTestItem.copy$default(((ResultsState) uiFlow.getValue()).selectedTest, false, TestResult.NOT_TESTED, 247);
                    // Assigned in the loop condition, so each retry copies the latest state rather
                    // than a stale one.
                    Object value;
                    // The state is written twice: first the selected test, then the whole list.
                    // Each write is its own compareAndSet loop, so an observer can briefly see the
                    // selected test reset while the list still holds the old results.
                    while (!state.compareAndSet(value = state.getValue(),
                            ResultsState.copy$default((ResultsState) value, resetItem, false, null, null, 29))) {
                    }
                    // Runs between the two state writes: after the selected test has been reset
                    // and before the list is rebuilt.
                    resultsViewModel.resetProgress();
                    // Read again from the UI flow rather than reused from the earlier check, so
                    // any change made since that check is picked up.
                    Iterable previousTests = ((ResultsState) uiFlow.getValue()).tests;
                    // This uses the size of the previous list as the initial capacity when it is a
                    // collection, and 10 otherwise.
                    ArrayList resetTests = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(previousTests, 10));
                    // Order is kept: item i of the previous list becomes item i of resetTests,
                    // carrying NOT_TESTED.
                    for (DeviceTestItem2 test : (Iterable<DeviceTestItem2>) previousTests) {
                        resetTests.add(DeviceTestItem2.copyWithResult(test, TestResult.NOT_TESTED));
                    }
                    Object resetValue;
                    // A retry rebuilds only the state copy; resetTests itself is built once and
                    // reused on every attempt.
                    while (!state.compareAndSet(resetValue = state.getValue(),
                            ResultsState.copy$default((ResultsState) resetValue, null, false, resetTests, null, 23))) {
                    }
                    // The repository and id are read once; both the lookup and the write below use
                    // this same deviceId.
                    UtilRepository repository = resultsViewModel.repository;
                    String deviceId = resultsViewModel.deviceId;
                    // savedInfo may be null when nothing is stored. For example, with nothing
                    // stored, areEqual(null, deviceId) is false for a non-null id, so a fresh
                    // record is built for the current id.
                    DeviceIndividualAdvancedDiagnosticsInfo savedInfo = repository.get(deviceId);
                    DeviceIndividualAdvancedDiagnosticsInfo updatedInfo;
                    // The stored record is reused only when it belongs to this device id.
                    // Otherwise a new record is created for the current id. Either way, the first
                    // three results become NOT_TESTED and the record is saved under the same id.
                    if (Intrinsics.areEqual(savedInfo != null ? savedInfo.deviceId : null, deviceId)) {
                        TestResult notTested = TestResult.NOT_TESTED;
                        updatedInfo = DeviceIndividualAdvancedDiagnosticsInfo.copy$default(savedInfo, notTested, notTested, notTested, null, null, null, null, null, null, null, null, null, 8177);
                    } else {
                        // Reads the same field that deviceId was taken from above.
                        String currentId = resultsViewModel.deviceId;
                        TestResult notTested = TestResult.NOT_TESTED;
                        updatedInfo = new DeviceIndividualAdvancedDiagnosticsInfo(currentId, notTested, notTested, notTested, null, null, null, null, null, null, null, null, null, 8176);
                    }
                    // The record is written whichever branch built it, so after this body returns
                    // normally a record is stored under deviceId.
                    repository.put(deviceId, updatedInfo);
                    // This refreshes from the flows again after the repository write, so the
                    // screen reflects the reset record and not the values read at the start.
                    resultsViewModel.updateTests((List) ((MutableStateFlow) resultsViewModel.tests).getValue());
                    resultsViewModel.updateResults((List) ((MutableStateFlow) results).getValue());
                    return unit;
                }
                case 20: {
                    ResultKt.throwOnFailure(result);
                    ChecklistViewModel checklistViewModel = (ChecklistViewModel) owner;
                    // Passes the current list held in the items flow; emissions after this read
                    // are not seen by this call.
                    checklistViewModel.updateItems((List) ((MutableStateFlow) checklistViewModel.items).getValue());
                    return unit;
                }
                case 22:
                    ResultKt.throwOnFailure(result);
                    ((FeedbackTestViewModel) owner).startTest();
                    // startTest is the only call this body makes, and it returns Unit afterwards.
                    return unit;
                case 23: {
                    ResultKt.throwOnFailure(result);
                    ReconnectTask reconnectTask = (ReconnectTask) owner;
                    // A null job means no reconnect has been launched through this field yet.
                    Job job = reconnectTask.job;
                    // A new reconnect job starts only when there is none or the previous one has
                    // finished, so repeated calls never run two at once.
                    if (job == null || !job.isActive()) {
                        // The launch runs in the scope screenModelScope gives for the receiver
                        // rather than in this coroutine's scope, and the returned Job is stored so
                        // the next call can test it.
                        reconnectTask.job = CoroutineBuilders.launch(DeviceTestComposables.screenModelScope(reconnectTask), null, new TaskCoroutine(reconnectTask, null), 3);
                    }
                    return unit;
                }
                case 24: {
                    ResultKt.throwOnFailure(result);
                    // Loads the map configuration from preferences, or stores the defaults on first run
                    OsmdroidConfig config = MapConfiguration.getInstance();
                    // The receiver here must be a Context, since it supplies the preferences, the
                    // package name and the directories.
                    Context context = (Context) owner;
                    // This is the package's default preferences file, opened in private mode (0).
                    SharedPreferences defaultSharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
                    // Taken before either branch; the load branch refills this map from
                    // preferences, while the default branch writes its current entries out.
                    HashMap httpProperties = config.additionalHttpRequestProperties;
                    // Starts as the bare package name; the try below may append the version code.
                    String packageName = context.getPackageName();
                    try {
                        // Flag 128 is PackageManager.GET_META_DATA. The user agent becomes
                        // "package/versionCode", or just the package name if the package lookup
                        // fails.
                        packageName = packageName + "/" + context.getPackageManager().getPackageInfo(packageName, 128).versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        // Without the version code the bare package name is used
                    }
                    // osmUserAgent gets the version-qualified name, while userAgentValue is set
                    // separately in each branch below.
                    config.osmUserAgent = packageName;
                    // Read with a null default so a missing key is told apart from any stored
                    // path.
                    String savedBasePath = defaultSharedPreferences.getString("osmdroid.basePath", null);
                    // The stored paths are used only while the stored base path still exists on
                    // disk. A missing or deleted directory sends the code to the default branch,
                    // which writes fresh defaults.
                    if (savedBasePath != null && new File(savedBasePath).exists()) {
                        // The fallback defaults here apply only if the key disappeared after the
                        // check above; otherwise the stored path is used.
                        config.osmdroidBasePath = new File(defaultSharedPreferences.getString("osmdroid.basePath", config.defaultBasePath(context).getAbsolutePath()));
                        // The cache path has no existence check of its own; only the base path
                        // decides which branch runs.
                        config.osmdroidCachePath = new File(defaultSharedPreferences.getString("osmdroid.cachePath", config.defaultCachePath(context).getAbsolutePath()));
                        // Each getter falls back to the configuration's current value, so a
                        // missing key leaves that setting unchanged.
                        config.debugMode = defaultSharedPreferences.getBoolean("osmdroid.DebugMode", config.debugMode);
                        config.debugDownloading = defaultSharedPreferences.getBoolean("osmdroid.DebugDownloading", config.debugDownloading);
                        config.debugMapView = defaultSharedPreferences.getBoolean("osmdroid.DebugMapView", config.debugMapView);
                        config.debugTileProvider = defaultSharedPreferences.getBoolean("osmdroid.DebugTileProvider", config.debugTileProvider);
                        config.hardwareAcceleration = defaultSharedPreferences.getBoolean("osmdroid.HardwareAcceleration", config.hardwareAcceleration);
                        // Unlike the surrounding settings, a missing user agent falls back to the
                        // package name rather than to the current value.
                        config.userAgentValue = defaultSharedPreferences.getString("osmdroid.userAgentValue", context.getPackageName());
                        // Clearing first means header keys removed from preferences also disappear
                        // from the configuration; a null map skips the header load entirely.
                        if (httpProperties != null) {
                            httpProperties.clear();
                            // getAll returns every stored entry, and the prefix test skips all
                            // keys that are not headers.
                            for (String key : defaultSharedPreferences.getAll().keySet()) {
                                if (key != null && key.startsWith("osmdroid.additionalHttpRequestProperty.")) {
                                    // The offset 39 is the length of
                                    // "osmdroid.additionalHttpRequestProperty.", so only the
                                    // header name after the prefix is kept. For example,
                                    // "osmdroid.additionalHttpRequestProperty.Referer" becomes the
                                    // key "Referer".
                                    httpProperties.put(key.substring(39), defaultSharedPreferences.getString(key, null));
                                }
                            }
                        }
                        // The wait time is read as a long and stored unchanged, with no narrowing.
                        config.gpsWaitTime = defaultSharedPreferences.getLong("osmdroid.gpsWaitTime", config.gpsWaitTime);
                        // Stored ints are narrowed to short. Values outside -32768..32767 wrap, so
                        // a stored value of 40000 would become negative.
                        config.tileDownloadThreads = (short) defaultSharedPreferences.getInt("osmdroid.tileDownloadThreads", config.tileDownloadThreads);
                        config.tileFileSystemThreads = (short) defaultSharedPreferences.getInt("osmdroid.tileFileSystemThreads", config.tileFileSystemThreads);
                        config.tileDownloadMaxQueueSize = (short) defaultSharedPreferences.getInt("osmdroid.tileDownloadMaxQueueSize", config.tileDownloadMaxQueueSize);
                        config.tileFileSystemMaxQueueSize = (short) defaultSharedPreferences.getInt("osmdroid.tileFileSystemMaxQueueSize", config.tileFileSystemMaxQueueSize);
                        // Read into a local first so a negative stored value never reaches the
                        // configuration.
                        long extendedDuration = defaultSharedPreferences.getLong("osmdroid.ExpirationExtendedDuration", config.expirationExtendedDuration);
                        // A negative stored extension is clamped to 0.
                        if (extendedDuration < 0L) {
                            config.expirationExtendedDuration = 0L;
                        } else {
                            config.expirationExtendedDuration = extendedDuration;
                        }
                        config.mapViewRecycler = defaultSharedPreferences.getBoolean("osmdroid.mapViewRecycler", config.mapViewRecycler);
                        // Zoom and animation speeds stay int and are not narrowed like the thread
                        // and queue settings above.
                        config.zoomSpeedDefault = defaultSharedPreferences.getInt("osmdroid.ZoomSpeedDefault", config.zoomSpeedDefault);
                        config.animationSpeedShort = defaultSharedPreferences.getInt("osmdroid.animationSpeedShort", config.animationSpeedShort);
                        config.cacheTileOvershoot = (short) defaultSharedPreferences.getInt("osmdroid.cacheTileOvershoot", config.cacheTileOvershoot);
                        config.tileDownloaderFollowRedirects = defaultSharedPreferences.getBoolean("osmdroid.TileDownloaderFollowRedirects", config.tileDownloaderFollowRedirects);
                        // This setting defaults to false rather than to the current value, so a
                        // missing key turns it off.
                        config.enforceTileSystemBounds = defaultSharedPreferences.getBoolean("osmdroid.enforceTileSystemBounds", false);
                        // A stored -1 means no override, so the field ends as null. A missing key
                        // leaves the current override untouched.
                        if (defaultSharedPreferences.contains("osmdroid.ExpirationOverride")) {
                            // For example, a stored 3600000 becomes that Long, while a stored -1
                            // is first boxed and then replaced by null just below.
                            long expirationOverride = defaultSharedPreferences.getLong("osmdroid.ExpirationOverride", -1L);
                            config.expirationOverride = Long.valueOf(expirationOverride);
                            if (expirationOverride == -1L) {
                                config.expirationOverride = null;
                            }
                        }
                    } else {
                        // Both defaults are computed from the context before the usability test
                        // decides whether to keep them.
                        File defaultBasePath = config.defaultBasePath(context);
                        File defaultCachePath = config.defaultCachePath(context);
                        // When the default base path is missing or not usable, the app-private
                        // files directory is used instead. The base becomes "osmdroid" and the
                        // cache is "tiles" inside it, and the cache directory is created.
                        if (!defaultBasePath.exists() || !FileUtils.isUsable(defaultBasePath)) {
                            defaultBasePath = new File(context.getFilesDir(), "osmdroid");
                            defaultCachePath = new File(defaultBasePath, "tiles");
                            // Only the cache directory is requested, and mkdirs also creates the
                            // base directory as its missing parent.
                            defaultCachePath.mkdirs();
                        }
                        // This first editor stores only the two paths; apply queues the write
                        // without waiting for the disk.
                        SharedPreferences.Editor pathEditor = defaultSharedPreferences.edit();
                        pathEditor.putString("osmdroid.basePath", defaultBasePath.getAbsolutePath());
                        pathEditor.putString("osmdroid.cachePath", defaultCachePath.getAbsolutePath());
                        pathEditor.apply();
                        // The configuration takes the chosen paths, whichever of the two options
                        // above picked them.
                        config.osmdroidBasePath = defaultBasePath;
                        config.osmdroidCachePath = defaultCachePath;
                        // userAgentValue becomes the package name before it is saved below.
                        config.userAgentValue = context.getPackageName();
                        // This editor writes the full current configuration as the stored
                        // defaults, so the next run finds a base path and takes the load branch if
                        // that directory still exists.
                        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
                        editor.putString("osmdroid.basePath", defaultBasePath.getAbsolutePath());
                        editor.putString("osmdroid.cachePath", defaultCachePath.getAbsolutePath());
                        editor.putBoolean("osmdroid.DebugMode", config.debugMode);
                        editor.putBoolean("osmdroid.DebugDownloading", config.debugDownloading);
                        editor.putBoolean("osmdroid.DebugMapView", config.debugMapView);
                        editor.putBoolean("osmdroid.DebugTileProvider", config.debugTileProvider);
                        editor.putBoolean("osmdroid.HardwareAcceleration", config.hardwareAcceleration);
                        editor.putBoolean("osmdroid.TileDownloaderFollowRedirects", config.tileDownloaderFollowRedirects);
                        editor.putString("osmdroid.userAgentValue", config.userAgentValue);
                        // Old header keys are removed before the current ones are put through the
                        // same editor. After apply, the stored headers match the map exactly.
                        for (String key : defaultSharedPreferences.getAll().keySet()) {
                            if (key.startsWith("osmdroid.additionalHttpRequestProperty.")) {
                                editor.remove(key);
                            }
                        }
                        // Entries come from the configuration's map, which this branch never
                        // cleared, so any headers it already held are stored under the prefix.
                        for (Map.Entry entry : (Set<Map.Entry>) httpProperties.entrySet()) {
                            editor.putString("osmdroid.additionalHttpRequestProperty." + ((String) entry.getKey()), (String) entry.getValue());
                        }
                        editor.putLong("osmdroid.gpsWaitTime", config.gpsWaitTime);
                        editor.putInt("osmdroid.cacheMapTileCount", config.cacheMapTileCount);
                        // The short-valued settings are widened back to int for storage, so the
                        // load branch can read them with getInt.
                        editor.putInt("osmdroid.tileDownloadThreads", config.tileDownloadThreads);
                        editor.putInt("osmdroid.tileFileSystemThreads", config.tileFileSystemThreads);
                        editor.putInt("osmdroid.tileDownloadMaxQueueSize", config.tileDownloadMaxQueueSize);
                        editor.putInt("osmdroid.tileFileSystemMaxQueueSize", config.tileFileSystemMaxQueueSize);
                        editor.putLong("osmdroid.ExpirationExtendedDuration", config.expirationExtendedDuration);
                        // The override is written only when set. Otherwise any value already
                        // stored under that key stays.
                        Long expirationOverride = config.expirationOverride;
                        if (expirationOverride != null) {
                            editor.putLong("osmdroid.ExpirationOverride", expirationOverride.longValue());
                        }
                        editor.putInt("osmdroid.ZoomSpeedDefault", config.zoomSpeedDefault);
                        editor.putInt("osmdroid.animationSpeedShort", config.animationSpeedShort);
                        editor.putBoolean("osmdroid.mapViewRecycler", config.mapViewRecycler);
                        editor.putInt("osmdroid.cacheTileOvershoot", config.cacheTileOvershoot);
                        editor.putBoolean("osmdroid.enforceTileSystemBounds", config.enforceTileSystemBounds);
                        // apply is asynchronous on Android, so the values may not yet be on disk
                        // when this body continues.
                        editor.apply();
                    }
                    // The cache database file is looked up under the default cache path and
                    // counted in the space check below.
                    File file = new File(config.defaultCachePath((Context) null).getAbsolutePath() + File.separator + "cache.db");
                    long length = file.exists() ? file.length() : 0L;
                    // getFreeSpace reports free bytes on the partition holding that path, or 0 if
                    // the path does not name a partition.
                    long freeSpace = config.defaultCachePath((Context) null).getFreeSpace();
                    // The capacity is read after both branches, so it reflects whatever value the
                    // configuration holds at this point.
                    long cacheCapacity = config.cacheCapacity;
                    // The existing cache.db counts as available because its space can be reused.
                    // For example, 1,000 MB free plus a 200 MB cache.db gives 1,200 MB available.
                    long availableSpace = freeSpace + length;
                    // Shrink the tile cache limits when they exceed the available space
                    if (cacheCapacity > availableSpace) {
                        // Continuing the example, a capacity above 1,200 MB drops to 1,140 MB
                        // (95%) and the trim target to 1,080 MB (90%), so trimming starts below
                        // the cap. A capacity that already fits is left as it is, and so is the
                        // trim target.
                        double availableBytes = availableSpace;
                        // The long cast truncates toward zero, so fractional bytes are dropped
                        // from both limits.
                        config.cacheCapacity = (long) (0.95 * availableBytes);
                        config.cacheTrimTarget = (long) (availableBytes * 0.9);
                    }
                    // Whatever was read from preferences, the user agent value always ends as the
                    // package name.
                    MapConfiguration.getInstance().userAgentValue = context.getPackageName();
                    return unit;
                }
                case 25: {
                    ResultKt.throwOnFailure(result);
                    DeviceTestController deviceTestController = (DeviceTestController) owner;
                    // The list handed over is the lordeTor flow's value at this moment; later
                    // emissions are not seen.
                    deviceTestController.updateDevices((List) ((MutableStateFlow) deviceTestController.lordeTor).getValue());
                    return unit;
                }
                default: {
                    ResultKt.throwOnFailure(result);
                    ScreenStateViewModel screenStateViewModel = (ScreenStateViewModel) owner;
                    // Passes the current screens list held in the flow to updateState and returns
                    // Unit once it completes.
                    screenStateViewModel.updateState((List) ((MutableStateFlow) screenStateViewModel.screens).getValue());
                    return unit;
                }
            }
        } catch (Throwable thrown) {
            // Every failure propagates to the caller as the original throwable, including checked
            // exceptions from the camera and package manager calls. Nothing is wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged from a method that cannot declare them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at run time, so this never throws ClassCastException. It throws the
        // original throwable as is, and the method never returns normally.
        throw (T) thrown;
    }
}
