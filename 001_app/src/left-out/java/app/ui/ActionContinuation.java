/*
 * Runs one of nine coroutine bodies, chosen by caseId, which hold launchers, hardware and
 * device-test state, camera plugins, jobs, NFC scans and callbacks. A caller passes two arguments
 * to invoke. Invoke asks create for a fresh instance with the same caseId and captured values,
 * then runs that instance's invokeSuspend with Unit. The objects each case needs travel in
 * firstArg and secondArg. Depending on the case, create copies both fields from the template or
 * fills firstArg from the argument given to invoke.
 */
package app.ui;

import app.camera.ViewState;

import app.coroutines.ScanLoop;
import app.coroutines.SuspendLambda;

import app.base.Unit;

import app.diag.HardwareState;
import app.diag.HardwareTests;
import app.diag.HardwareViewModel;
import app.diag.SelectProfileLambda;
import app.diag.SwitchMaps;

import app.util.DeviceTestComposables;

import app.continuations.ContinuationImpl;

import bluetooth.scan.BluetoothScanSuspendLambda;
import bluetooth.scan.DeviceTestState;
import bluetooth.scan.DeviceTestViewModel;

import app.functions.Function1;
import app.functions.Function2;

import app.editor.JobHolder;

import app.text.state.ActiveTest;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleRegistry;

import app.activity.ActivityLauncher;

import camera.CameraController;

import app.host.HostActivity;

import app.intrinsics.Intrinsics;

import app.nfc.NfcScanViewModel;
import app.nfc.ScanState;

import app.observers.LauncherObserver;

import app.plugins.CameraPlugin;

import camera.core.RegexFinder;

import app.results.LauncherHandle;
import app.results.RegisteredLauncher;

import H5.Continuation;

import app.ui2.ComposeStateHolder;

import app.jobs.CancellableJob;
import app.jobs.CoroutineBuilders;
import app.jobs.CoroutineScope;
import app.jobs.Job;
import app.jobs.JobKey;
import app.jobs.LaunchedJob;

import app.state.MutableStateFlow;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import diagnostic.model.DeviceAdvancedDiagnosticsProfileInfo;
import diagnostic.model.LicenseStatus;

import app.launcher.LauncherHolder;

/**
 * One class serves every case; caseId alone decides how the two untyped fields are cast, so a
 * case's constructor call in create and its body in invokeSuspend must agree on which object sits
 * in which field.
 */
public final class ActionContinuation extends ContinuationImpl implements Function2 {
    public final int caseId;
    /**
     * Not final because create fills it after construction for the cases that take their first
     * value from the invoke argument.
     */
    public Object firstArg;
    public final Object secondArg;

    /**
     * Leaves firstArg null; the create cases that use this constructor assign it right after
     * construction.
     */
    public ActionContinuation(Object secondArg, Continuation continuation, int caseId) {
        super(2, continuation);
        this.caseId = caseId;
        this.secondArg = secondArg;
    }

    public ActionContinuation(Object firstArg, Object secondArg, Continuation continuation, int caseId) {
        super(2, continuation);
        this.caseId = caseId;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (caseId) {
            case 0:
                {
                    CoroutineScope coroutineScope = (CoroutineScope) p1;
                    ActionContinuation actionContinuation = (ActionContinuation) create((Continuation) p2, coroutineScope);
                    Unit unit = Unit.INSTANCE;
                    actionContinuation.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    String str = (String) p1;
                    ActionContinuation actionContinuation = (ActionContinuation) create((Continuation) p2, str);
                    Unit unit = Unit.INSTANCE;
                    actionContinuation.invokeSuspend(unit);
                    return unit;
                }
            case 2:
                {
                    CameraController cameraController = (CameraController) p1;
                    ActionContinuation actionContinuation = (ActionContinuation) create((Continuation) p2, cameraController);
                    Unit unit = Unit.INSTANCE;
                    actionContinuation.invokeSuspend(unit);
                    return unit;
                }
            case 3:
                {
                    CoroutineScope coroutineScope = (CoroutineScope) p1;
                    ActionContinuation actionContinuation = (ActionContinuation) create((Continuation) p2, coroutineScope);
                    Unit unit = Unit.INSTANCE;
                    actionContinuation.invokeSuspend(unit);
                    return unit;
                }
            case 4:
                {
                    CoroutineScope coroutineScope = (CoroutineScope) p1;
                    // Unlike every other case, this one returns invokeSuspend's own result, the
                    // Boolean telling whether the new job was stored, instead of Unit.
                    return ((ActionContinuation) create((Continuation) p2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
                }
            case 5:
                {
                    CoroutineScope coroutineScope = (CoroutineScope) p1;
                    ActionContinuation actionContinuation = (ActionContinuation) create((Continuation) p2, coroutineScope);
                    Unit unit = Unit.INSTANCE;
                    actionContinuation.invokeSuspend(unit);
                    return unit;
                }
            case 6:
                {
                    CoroutineScope coroutineScope = (CoroutineScope) p1;
                    ActionContinuation actionContinuation = (ActionContinuation) create((Continuation) p2, coroutineScope);
                    Unit unit = Unit.INSTANCE;
                    actionContinuation.invokeSuspend(unit);
                    return unit;
                }
            case 7:
                {
                    String str = (String) p1;
                    ActionContinuation actionContinuation = (ActionContinuation) create((Continuation) p2, str);
                    Unit unit = Unit.INSTANCE;
                    actionContinuation.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    CoroutineScope coroutineScope = (CoroutineScope) p1;
                    ActionContinuation actionContinuation = (ActionContinuation) create((Continuation) p2, coroutineScope);
                    Unit unit = Unit.INSTANCE;
                    actionContinuation.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // Cases 0, 3, 6 and the default ignore obj and copy both captured fields into the new
        // instance. Cases 1, 2, 4, 5 and 7 keep only secondArg and take obj as the new firstArg.
        switch (caseId) {
            case 0:
                return new ActionContinuation((Context) this.firstArg, (LauncherHolder) this.secondArg, continuation, 0);
            case 1:
                {
                    ActionContinuation actionContinuation1 = new ActionContinuation((HardwareViewModel) this.secondArg, continuation, 1);
                    actionContinuation1.firstArg = obj;
                    return actionContinuation1;
                }
            case 2:
                {
                    ActionContinuation actionContinuation2 = new ActionContinuation((CameraPlugin) this.secondArg, continuation, 2);
                    actionContinuation2.firstArg = obj;
                    return actionContinuation2;
                }
            case 3:
                return new ActionContinuation((DeviceTestViewModel) this.firstArg, (ComposeStateHolder) this.secondArg, continuation, 3);
            case 4:
                {
                    ActionContinuation actionContinuation3 = new ActionContinuation((JobHolder) this.secondArg, continuation, 4);
                    actionContinuation3.firstArg = obj;
                    return actionContinuation3;
                }
            case 5:
                {
                    ActionContinuation actionContinuation4 = new ActionContinuation((LifecycleCoroutineScopeImpl) this.secondArg, continuation, 5);
                    actionContinuation4.firstArg = obj;
                    return actionContinuation4;
                }
            case 6:
                return new ActionContinuation((NfcScanViewModel) this.firstArg, (String) this.secondArg, continuation, 6);
            case 7:
                {
                    ActionContinuation actionContinuation5 = new ActionContinuation((Function1) this.secondArg, continuation, 7);
                    actionContinuation5.firstArg = obj;
                    return actionContinuation5;
                }
            default:
                // The default branch builds caseId 8, so invoke and invokeSuspend also reach their
                // default branches for it.
                return new ActionContinuation((ActivityLauncher) this.firstArg, (List) this.secondArg, continuation, 8);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Read only by case 4, which returns it.
        boolean added = false;
        Unit unit = Unit.INSTANCE;
        switch (caseId) {
            case 0:
                {
                    RegexFinder.throwIfFailed(obj);
                    Context context = (Context) firstArg;
                    HostActivity hostActivity;
                    // Only a HostActivity has the result registry and lifecycle used below; any
                    // other Context ends the body with an IllegalStateException naming that
                    // context.
                    if (context instanceof HostActivity) {
                        hostActivity = (HostActivity) context;
                    } else {
                        hostActivity = null;
                    }
                    if (hostActivity == null) {
                        String message = context + " context is not instance of ComponentActivity";
                        throw new IllegalStateException(message.toString());
                    }
                    LauncherHolder launcherHolder = (LauncherHolder) secondArg;
                    MutableStateFlow mutableStateFlow = launcherHolder.resultFlow;
                    MutableStateFlow mutableStateFlow2 = launcherHolder.launcherFlow;
                    // drop the previously registered launcher before registering a new one
                    LauncherHandle launcherHandle = (LauncherHandle) mutableStateFlow2.getValue();
                    if (launcherHandle != null) {
                        launcherHandle.unregister();
                    }
                    // Both flows are cleared before the new registration, so observers never see
                    // the old launcher paired with the new activity.
                    mutableStateFlow.setValue(null);
                    mutableStateFlow2.setValue(null);
                    mutableStateFlow.updateState(null, hostActivity);
                    // The registration uses the holder's key, so registering again under the same
                    // key follows whatever the registry does for a reused key. The ViewState
                    // callback is given both the holder and the activity.
                    RegisteredLauncher registeredLauncher = hostActivity.activityResultRegistry.register(launcherHolder.key, new ActiveTest(1), new ViewState(17, launcherHolder, hostActivity));
                    mutableStateFlow2.updateState(null, registeredLauncher);
                    LauncherObserver launcherObserver = new LauncherObserver(5, launcherHolder);
                    // The holder is wrapped in a LauncherObserver and passed to the activity's
                    // lifecycleRegistry after the launcher is stored, so the observer sees a
                    // filled launcherFlow.
                    hostActivity.lifecycleRegistry.a(launcherObserver);
                    return unit;
                }
            case 1:
                {
                    String str = (String) firstArg;
                    RegexFinder.throwIfFailed(obj);
                    HardwareViewModel hardwareViewModel = (HardwareViewModel) secondArg;
                    Intrinsics.checkNotNullParameter(str, "value");
                    MutableStateFlow mutableStateFlow3 = hardwareViewModel.state;
                    Object value;
                    // Retries compareAndSet until no other writer changed the state between the
                    // read and the write, so the copy carrying the new value is always built from
                    // the latest state.
                    while (!mutableStateFlow3.compareAndSet(value = mutableStateFlow3.getValue(),
                            HardwareState.copy$default((HardwareState) value, false, false, null, str, false, false, null, false, false, false, 0,
                            2039))) {}
                    // Linear search for the preset whose id equals the selected id in the holder's
                    // state; with duplicate ids the first match wins, and when none matches obj2
                    // ends as null.
                    Iterator it = HardwareTests.presets.iterator();
                    Object obj2;
                    do {
                        if (!it.hasNext()) {
                            obj2 = null;
                            break;
                        }
                        obj2 = it.next();
                    } while (!Intrinsics.areEqual(((DeviceAdvancedDiagnosticsProfileInfo) obj2).id, ((HardwareState) hardwareViewModel.holder.stateFlow.getValue()).selectedId));
                    DeviceAdvancedDiagnosticsProfileInfo preset = (DeviceAdvancedDiagnosticsProfileInfo) obj2;
                    int i = -1;
                    if (preset == null) {
                        // When nothing matches, a fallback profile stands in, so the status lookup
                        // below still runs without a null preset.
                        preset = new DeviceAdvancedDiagnosticsProfileInfo(null, null, -1, 3);
                    }
                    LicenseStatus status = preset.status;
                    if (status != null) {
                        // The status is mapped through the switch table, and a null status keeps i
                        // at -1, which takes the last branch below. For example, a status mapping
                        // to 1 selects the preset.
                        i = SwitchMaps.$SwitchMap$diagnostic$model$LicenseStatus[status.ordinal()];
                    }
                    if (i != 1) {
                        // Status values other than those mapping to 1 or 2, including a null
                        // status, take this branch, which writes an empty string and a true flag
                        // into the state.
                        if (i != 2) {
                            Object current;
                            while (!mutableStateFlow3.compareAndSet(current = mutableStateFlow3.getValue(),
                                    HardwareState.copy$default((HardwareState) current, false, false, null, "", false, true, null, false, false,
                                    false, 0, 1991))) {}
                        } else {
                            Object current;
                            while (!mutableStateFlow3.compareAndSet(current = mutableStateFlow3.getValue(),
                                    HardwareState.copy$default((HardwareState) current, false, false, null, null, true, false, null, false, false,
                                    false, 0, 1999))) {}
                        }
                    } else {
                        // Selection happens before the state update and before the profile
                        // coroutine is launched in the view model's screen scope.
                        hardwareViewModel.select(preset);
                        Object current;
                        while (!mutableStateFlow3.compareAndSet(current = mutableStateFlow3.getValue(),
                                HardwareState.copy$default((HardwareState) current, false, false, null, null, false, false, null, false, false, false,
                                0, 1999))) {}
                        CoroutineBuilders.launch(DeviceTestComposables.screenModelScope(hardwareViewModel), null, new SelectProfileLambda(hardwareViewModel, preset, null, 1), 3);
                    }
                    return unit;
                }
            case 2:
                {
                    CameraController cameraController = (CameraController) firstArg;
                    RegexFinder.throwIfFailed(obj);
                    cameraController.addPlugin((CameraPlugin) secondArg);
                    return unit;
                }
            case 3:
                {
                    DeviceTestViewModel deviceTestViewModel = (DeviceTestViewModel) firstArg;
                    RegexFinder.throwIfFailed(obj);
                    // Compared against Boolean.TRUE, so a permission flag that is null or false
                    // leaves everything untouched.
                    if (Intrinsics.areEqual(((DeviceTestState) ((ComposeStateHolder) secondArg).getValue()).permissionBluetoothGranted, Boolean.TRUE)) {
                        // The discovered list is cleared even when the jobs below are still
                        // running, so a rescan starts from an empty list.
                        deviceTestViewModel.discoveredDevices.clear();
                        Job discoveryJob = deviceTestViewModel.discoveryJob;
                        // A new discovery coroutine starts only when none exists or the last one
                        // is no longer active, so repeated calls never run two scans at once.
                        if (discoveryJob == null || !discoveryJob.isActive()) {
                            deviceTestViewModel.discoveryJob = CoroutineBuilders.launch(DeviceTestComposables.screenModelScope(deviceTestViewModel), null, new BluetoothScanSuspendLambda(deviceTestViewModel, null, 4), 3);
                        }
                        Job testJob = deviceTestViewModel.testJob;
                        // Checked the same way as the discovery job, so at most one scan loop runs
                        // per view model.
                        if (testJob == null || !testJob.isActive()) {
                            deviceTestViewModel.testJob = CoroutineBuilders.launch(DeviceTestComposables.screenModelScope(deviceTestViewModel), null, new ScanLoop(deviceTestViewModel, null), 3);
                        }
                    }
                    return unit;
                }
            case 4:
                {
                    RegexFinder.throwIfFailed(obj);
                    CoroutineScope coroutineScope = (CoroutineScope) firstArg;
                    JobHolder jobHolder = (JobHolder) secondArg;
                    // The previous job is taken out of the holder atomically and handed to the new
                    // coroutine's lambda together with the holder.
                    CancellableJob andSet = (CancellableJob) jobHolder.ref.getAndSet(null);
                    AtomicReference atomicReference = jobHolder.ref;
                    LaunchedJob launchedJob = CoroutineBuilders.launch(coroutineScope, null, new SuspendLambda(andSet, jobHolder, null, 11), 3);
                    // store the new job only if no other job was stored in the meantime
                    while (true) {
                        if (atomicReference.compareAndSet(null, launchedJob)) {
                            added = true;
                        } else if (atomicReference.get() == null) {
                            continue;
                        }
                        return added;
                    }
                }
            case 5:
                {
                    RegexFinder.throwIfFailed(obj);
                    CoroutineScope coroutineScope2 = (CoroutineScope) firstArg;
                    LifecycleCoroutineScopeImpl lifecycleScope = (LifecycleCoroutineScopeImpl) secondArg;
                    LifecycleRegistry lifecycle = lifecycleScope.S;
                    // While the lifecycle's state compares at or past INITIALIZED, the scope is
                    // handed to the registry. Otherwise the job found in this coroutine's context
                    // under JobKey.Key is cancelled; when the context holds no job, nothing
                    // happens.
                    if (lifecycle.d.compareTo(Lifecycle.State.INITIALIZED) >= 0) {
                        lifecycle.a(lifecycleScope);
                    } else {
                        CancellableJob cancellableJob = (CancellableJob) coroutineScope2.getCoroutineContext().get(JobKey.Key);
                        if (cancellableJob != null) {
                            cancellableJob.cancel(null);
                        }
                    }
                    return unit;
                }
            case 6:
                {
                    RegexFinder.throwIfFailed(obj);
                    NfcScanViewModel nfcScanViewModel = (NfcScanViewModel) firstArg;
                    // The alert message is written into the scan state only when isAndroid is
                    // false; the tag is cleared and a scan started in both cases.
                    if (!((ScanState) nfcScanViewModel.stateHolder.stateFlow.getValue()).isAndroid) {
                        String str2 = (String) secondArg;
                        Intrinsics.checkNotNullParameter(str2, "scanAlertMessage");
                        MutableStateFlow mutableStateFlow4 = nfcScanViewModel.state;
                        Object value5;
                        while (!mutableStateFlow4.compareAndSet(value5 = mutableStateFlow4.getValue(),
                                ScanState.copy$default((ScanState) value5, null, false, false, null, false, str2, 31))) {}
                    }
                    nfcScanViewModel.clearTag();
                    nfcScanViewModel.startNfcScan();
                    return unit;
                }
            case 7:
                {
                    String str3 = (String) firstArg;
                    RegexFinder.throwIfFailed(obj);
                    ((Function1) secondArg).invoke(str3);
                    return unit;
                }
            default:
                RegexFinder.throwIfFailed(obj);
                ((ActivityLauncher) firstArg).launch(((List) secondArg).toArray(new String[0]));
                return unit;
        }
    }
}
