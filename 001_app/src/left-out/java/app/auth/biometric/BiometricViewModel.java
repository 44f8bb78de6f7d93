package app.auth.biometric;

import app.activation.UtilRepository;

import android.content.Context;

import com.ralrovio.adcentral.diagnostic.mobile.MainActivity;

import app.device.AgentLogger;
import app.device.BiometricAuthCallback;
import app.device.BiometricAvailability;
import app.device.BiometricsManager;

import camera.core.BiometricManagerCompat;

import platform.BiometricContext;

import compat.ContextExecutors;

import app.camera.BiometricPromptHost;

import prompt.PromptInfoBuilder;

import handlers.AuthResultHandler;

import coroutines.CoroutineBuilders;

import app.util.DeviceTestComposables;

import flow.DeviceTestSource;
import flow.EventFlow;
import flow.MutableStateFlow;
import flow.SharedFlowKt;
import flow.StateFlowHolder;

import java.util.concurrent.Executor;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

import repository.DeviceRepository;

import events.EventChannel;

import ui.ScreenModel;

import runtime.Intrinsics;

/**
 * Runs the biometric device test. It decides whether biometrics can be used, shows the system
 * prompt, and logs and saves the result.
 */
public final class BiometricViewModel extends ScreenModel {
    public final DeviceRepository deviceRepository;
    public final BiometricsManager biometricsManager;
    public final UtilRepository utilRepository;
    public final DeviceTestSource lordeTor;
    public final String accountId;
    public final EventFlow eventFlow;
    public final EventChannel stateHolder;
    public final AgentLogger agentLogger;

    public BiometricViewModel(String id, DeviceTestSource lordeTor, BiometricsManager biometricsManager, UtilRepository utilRepository, DeviceRepository deviceRepository, AgentLogger agentLogger) {
        // Placeholder start state: an empty test item, blank prompt texts, the dialog hidden and
        // NOT_ENROLLED as the reason. The constructor then fills in the device flags.
        super(new BiometricState(new DeviceTestItem(null, null, false, null, null, null, null, 255), false, false, "", "", "", false, BiometricAvailability.NOT_ENROLLED));
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(lordeTor, "lordeTor");
        Intrinsics.checkNotNullParameter(biometricsManager, "biometricsManager");
        Intrinsics.checkNotNullParameter(utilRepository, "utilRepository");
        Intrinsics.checkNotNullParameter(deviceRepository, "deviceRepository");
        Intrinsics.checkNotNullParameter(agentLogger, "agentLogger");
        this.accountId = id;
        this.lordeTor = lordeTor;
        this.biometricsManager = biometricsManager;
        this.utilRepository = utilRepository;
        this.deviceRepository = deviceRepository;
        this.agentLogger = agentLogger;
        EventFlow eventFlow = SharedFlowKt.newSharedFlow(0, 0, null, 7);
        this.eventFlow = eventFlow;
        this.stateHolder = new EventChannel(11, eventFlow);
        MutableStateFlow mutableStateFlow = this.stateFlow;
        // Compare-and-set loop: if another writer changed the state between the read and the set,
        // it reads again and retries, so no update is lost. Mask 249 replaces only isTablet and
        // isAndroid.
        while (true) {
            Object value = mutableStateFlow.getValue();
            BiometricState state = (BiometricState) value;
            BiometricState newState = BiometricState.copy(state, null, deviceRepository.isTablet(), deviceRepository.isAndroid(), null, null, null, false, null, 249);
            if (mutableStateFlow.compareAndSet(value, newState)) {
                break;
            }
        }
        // Launched only after the device flags are in the state.
        CoroutineBuilders.launch(DeviceTestComposables.screenModelScope(this), null, new BiometricCoroutine(this, null, 0), 3);
    }

    public final void clearPrompt() {
        MutableStateFlow mutableStateFlow = this.stateFlow;
        while (true) {
            Object value = mutableStateFlow.getValue();
            BiometricState state = (BiometricState) value;
            // Mask 191 has every bit set except 64, so only showBiometricSetupDialog changes, to
            // false.
            BiometricState newState = BiometricState.copy(state, null, false, false, null, null, null, false, null, 191);
            if (mutableStateFlow.compareAndSet(value, newState)) {
                return;
            }
        }
    }

    public final void updateStatus(TestResult result) {
        MutableStateFlow mutableStateFlow = this.stateFlow;
        while (true) {
            Object value = mutableStateFlow.getValue();
            BiometricState state = (BiometricState) value;
            // Mask 254 replaces only currentTest. The new item is the holder's current test with
            // this result put in.
            BiometricState newState = BiometricState.copy(state, DeviceTestItem.copy(((BiometricState) this.holder.state.getValue()).currentTest, false, result, 247), false, false, null, null, null, false, null, 254);
            if (mutableStateFlow.compareAndSet(value, newState)) {
                break;
            }
        }
        // Must follow the state update, because reportResult reads the result back from the state.
        reportResult();
        CoroutineBuilders.launch(DeviceTestComposables.screenModelScope(this), null, new BiometricCoroutine(this, null, 2), 3);
    }

    public final void reportResult() {
        // Logs first, then saves. Both read the test and the result from the current state.
        TestType testType = ((BiometricState) this.holder.state.getValue()).currentTest.test;
        TestResult testResult = ((BiometricState) this.holder.state.getValue()).currentTest.result;
        this.agentLogger.getClass();
        String str = this.accountId;
        AgentLogger.logTestResult(str, testType, testResult);
        TestType testType2 = ((BiometricState) this.holder.state.getValue()).currentTest.test;
        TestResult testResult2 = ((BiometricState) this.holder.state.getValue()).currentTest.result;
        UtilRepository utilRepository = this.utilRepository;
        utilRepository.saveTestResult(str, testType2, testResult2);
    }

    public final void setAvailability(BiometricAvailability reason) {
        MutableStateFlow mutableStateFlow = this.stateFlow;
        while (true) {
            Object value = mutableStateFlow.getValue();
            BiometricState state = (BiometricState) value;
            // Mask 63 replaces bits 64 and 128: the setup dialog is shown with the given reason.
            BiometricState newState = BiometricState.copy(state, null, false, false, null, null, null, true, reason, 63);
            if (mutableStateFlow.compareAndSet(value, newState)) {
                return;
            }
        }
    }

    public final void startBiometricPrompt() {
        BiometricAvailability availability;
        BiometricsManager biometricsManager = this.biometricsManager;
        Context context = biometricsManager.context;
        BiometricManagerCompat biometricManagerCompat = new BiometricManagerCompat(new BiometricContext(context, 4));
        // Zero means AVAILABLE. Code 11 means NOT_ENROLLED only when a second check with 255 also
        // fails. Any other non-zero code means UNAVAILABLE.
        int canAuthenticate = biometricManagerCompat.canAuthenticate(15);
        BiometricAvailability biometricAvailability = BiometricAvailability.AVAILABLE;
        BiometricAvailability biometricAvailability2 = BiometricAvailability.NOT_ENROLLED;
        if (canAuthenticate != 0) {
            availability = BiometricAvailability.UNAVAILABLE;
            if (canAuthenticate == 11 && biometricManagerCompat.canAuthenticate(255) != 0) {
                availability = biometricAvailability2;
            }
        } else {
            availability = biometricAvailability;
        }
        // NOT_ENROLLED and the two locked values go to setAvailability. Of these, only
        // NOT_ENROLLED can come from the check above. UNAVAILABLE ends with no state change.
        if (availability != biometricAvailability2 && availability != BiometricAvailability.TEMPORARILY_LOCKED && availability != BiometricAvailability.LOCKED_UNTIL_DEVICE_UNLOCK) {
            if (availability == biometricAvailability) {
                // Hides any setup dialog before the prompt opens.
                clearPrompt();
                AuthResultHandler callback = new AuthResultHandler(13, this);
                StateFlowHolder stateFlowHolder = this.holder;
                String title = ((BiometricState) stateFlowHolder.state.getValue()).promptTitle;
                String subtitle = ((BiometricState) stateFlowHolder.state.getValue()).promptSubtitle;
                String negativeButtonText = ((BiometricState) stateFlowHolder.state.getValue()).promptCancel;
                Context context2 = biometricsManager.context;
                // The prompt needs a MainActivity host. With any other context, or while the
                // activity is finishing or destroyed, nothing is shown and no result is recorded.
                MainActivity mainActivity = context2 instanceof MainActivity ? (MainActivity) context2 : null;
                if (mainActivity == null) {
                    return;
                }
                if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
                    return;
                }
                try {
                    Executor mainExecutor = ContextExecutors.mainExecutor(context2);
                    Intrinsics.checkNotNullExpressionValue(mainExecutor, "getMainExecutor(...)");
                    BiometricPromptHost biometricPromptHost = new BiometricPromptHost(mainActivity, mainExecutor, new BiometricAuthCallback(callback));
                    PromptInfoBuilder promptInfoBuilder = new PromptInfoBuilder(2);
                    promptInfoBuilder.title = title;
                    promptInfoBuilder.subtitle = subtitle;
                    promptInfoBuilder.authenticators = 15;
                    promptInfoBuilder.negativeButtonText = negativeButtonText;
                    biometricPromptHost.authenticate(promptInfoBuilder.build());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            return;
        }
        setAvailability(availability);
    }
}
