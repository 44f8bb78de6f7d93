package app.devicetest10;

import app.activation.UtilRepository;

import app.device.AgentLogger;
import app.device.BrightnessController;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import collections.EmptyList;

import coroutines.CoroutineBuilders;

import device.DeviceRepository;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestType;

import events.EventChannel;

import flow.DeviceTestSource;
import flow.EventFlow;
import flow.MutableStateFlow;
import flow.SharedFlowKt;

import runtime.Intrinsics;

import screenmodel.ScreenModel;

import app.util.DeviceTestComposables;

/**
 * Screen model for a device test. It starts with an empty list and a placeholder test, fills in
 * isTablet, then launches GameCoroutine in the screen model scope.
 */
public final class DeviceTestViewModel extends ScreenModel {
    public final String testId;
    public final DeviceTestSource lordeTor;
    public final TestType selectedTest;
    public final UtilRepository utilRepository;
    public final DeviceRepository deviceRepository;
    public final AgentLogger agentLogger;
    public final EventFlow events;
    public final EventChannel eventSource;

    public DeviceTestViewModel(String testId, DeviceTestSource lordeTor, TestType selectedTest, UtilRepository utilRepository, DeviceRepository deviceRepository, AgentLogger agentLogger) {
        // The placeholder item is built with all-null fields and mask 255.
        super(new DeviceTestState(EmptyList.INSTANCE, new DeviceTestItem(null, null, false, null, null, null, null, 255), false));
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
        EventFlow eventFlow = SharedFlowKt.mutableSharedFlow(0, 0, null, 7);
        this.events = eventFlow;
        this.eventSource = new EventChannel(11, eventFlow);
        // Retries until the compare-and-set succeeds on an unchanged value, so a concurrent update
        // is not overwritten. Mask 3 keeps the list and current test and replaces only isTablet.
        do {
            mutableStateFlow = this.mutableState;
        } while (!mutableStateFlow.compareAndSet(value = mutableStateFlow.getValue(), DeviceTestState.copy((DeviceTestState)value, null, null, this.deviceRepository.isTablet(), 3)));
        CoroutineBuilders.launch(DeviceTestComposables.screenModelScope(this), null, new GameCoroutine(this, null, 0), 3);
        // Runs once, at construction, on whatever current test the state holds at this moment.
        switch (((DeviceTestState)this.state.flow.getValue()).currentTest.test.ordinal()) {
            // Ordinals 0 and 7 need permission to write system settings. If it is missing, the
            // system screen granting it for this package is opened.
            case 0:
            case 7: {
                Context appContext = BrightnessController.appContext;
                // BrightnessController.appContext must be set before this model is built, or an
                // uninitialized-property exception is thrown.
                if (appContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appContext");
                    throw null;
                }
                if (!Settings.System.canWrite(appContext)) {
                    Context appContext2 = BrightnessController.appContext;
                    if (appContext2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appContext");
                        throw null;
                    }
                    Uri uri = Uri.parse("package:" + appContext2.getPackageName());
                    Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", uri);
                    // 0x10000000 is FLAG_ACTIVITY_NEW_TASK, needed to start an activity from a
                    // non-activity context.
                    intent.addFlags(0x10000000);
                    Context appContext3 = BrightnessController.appContext;
                    if (appContext3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appContext");
                        throw null;
                    }
                    appContext3.startActivity(intent);
                    // Leaves only the switch. When permission is already granted, nothing is
                    // started.
                    break;
                }
            }
        }
    }
}
