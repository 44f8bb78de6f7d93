/*
 * Runs a device test screen: it keeps a DeviceTestState in the screen model's state flow, next to
 * a separate event stream. The constructor stores its dependencies, sets the tablet flag from the
 * device repository, and launches a coroutine in the screen model's scope. For two test kinds it
 * then asks the system for permission to change system settings. onOutputsChanged later replaces
 * the list and current test from a fresh list of items. Each state change goes through a
 * compare-and-set loop over copy, so a concurrent write makes it retry, not get lost.
 */
package app.devicetest10;

import app.activation.UtilRepository;

import app.device.AgentLogger;
import app.device.BrightnessController;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.repository.DeviceRepository;

import cafe.adriel.voyager.core.model.ScreenModelKt;
import cafe.adriel.voyager.core.model.StateScreenModel;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestType;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class DeviceTestViewModel extends StateScreenModel<DeviceTestState> {
    public final String testId;
    public final MutableStateFlow lordeTor;
    public final TestType selectedTest;
    public final UtilRepository utilRepository;
    public final DeviceRepository deviceRepository;
    public final AgentLogger agentLogger;
    public final MutableSharedFlow events;
    public final SharedFlow eventSource;

    public DeviceTestViewModel(String testId, MutableStateFlow lordeTor, TestType selectedTest, UtilRepository utilRepository, DeviceRepository deviceRepository, AgentLogger agentLogger) {
        // The starting state has an empty list, a placeholder test item and false for tablet until
        // the steps below update it.
        super(new DeviceTestState(CollectionsKt.emptyList(), new DeviceTestItem(null, null, false, null, null, null, null, 255), false));
        MutableStateFlow mutableStateFlow;
        Object value;
        Intrinsics.checkNotNullParameter(testId, "id");
        Intrinsics.checkNotNullParameter(lordeTor, "lordeTor");
        Intrinsics.checkNotNullParameter(selectedTest, "deviceTestSelected");
        Intrinsics.checkNotNullParameter(utilRepository, "utilRepository");
        Intrinsics.checkNotNullParameter(deviceRepository, "deviceRepository");
        Intrinsics.checkNotNullParameter(agentLogger, "agentLogger");
        this.testId = testId;
        this.lordeTor = lordeTor;
        this.selectedTest = selectedTest;
        this.utilRepository = utilRepository;
        this.deviceRepository = deviceRepository;
        this.agentLogger = agentLogger;
        // No replay and no extra buffer, with SUSPEND, so an emit waits until the collectors
        // present have taken the value; eventSource exposes the same flow read-only.
        MutableSharedFlow eventFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.events = eventFlow;
        this.eventSource = FlowKt.asSharedFlow(eventFlow);
        // Mask 3 keeps the list and current test and writes only isTablet; the loop repeats if
        // another write came in between the read and the set.
        do {
            mutableStateFlow = getMutableState();
        } while (!mutableStateFlow.compareAndSet(value = mutableStateFlow.getValue(), DeviceTestState.copy((DeviceTestState)value, null, null, this.deviceRepository.isTablet(), 3)));
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new GameCoroutine(this, 0));
        // Reads the current test from state as it is right after the launch above; ordinals 0 and
        // 7 share the permission check.
        switch (((DeviceTestState)getState().getValue()).currentTest.test.ordinal()) {
            case 0:
            case 7: {
                Context appContext = BrightnessController.appContext;
                // A null appContext raises Kotlin's uninitialized-property exception instead of a
                // NullPointerException.
                if (appContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appContext");
                    throw null;
                }
                // The system screen for granting this package write-settings permission opens only
                // when that permission is not already held.
                if (!Settings.System.canWrite(appContext)) {
                    Context appContext2 = BrightnessController.appContext;
                    if (appContext2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appContext");
                        throw null;
                    }
                    Uri uri = Uri.parse("package:" + appContext2.getPackageName());
                    Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", uri);
                    // 0x10000000 is FLAG_ACTIVITY_NEW_TASK, which Android requires when starting
                    // an activity from a non-activity context such as the application context.
                    intent.addFlags(0x10000000);
                    Context appContext3 = BrightnessController.appContext;
                    if (appContext3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appContext");
                        throw null;
                    }
                    appContext3.startActivity(intent);
                    break;
                }
            }
        }
    }

    /**
     * Takes the catalogue's latest items: the state's list, and its current test, the item of the
     * selected test.
     */
    public final void onOutputsChanged(List list) {
        DeviceTestItem current = null;
        // There is no break, so when several items share the selected test the last one wins; for
        // example, [A(X), B(Y), C(X)] with X selected gives C.
        for (Object item : list) {
            if (((DeviceTestItem) item).test == this.selectedTest) {
                current = (DeviceTestItem) item;
            }
        }
        MutableStateFlow stateFlow = getMutableState();
        Object value;
        // The list is copied into a new ArrayList; with no match the old current test stays, and
        // mask 4 keeps isTablet.
        do {
            value = stateFlow.getValue();
        } while (!stateFlow.compareAndSet(value, DeviceTestState.copy((DeviceTestState) value, new ArrayList(list), current != null ? current : ((DeviceTestState) value).currentTest, false, 4)));
    }
}
