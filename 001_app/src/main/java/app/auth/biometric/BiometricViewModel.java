/*
 * Runs the biometric check screen as a Voyager StateScreenModel whose state is a BiometricState.
 * Every change reads the current state, builds a replacement with BiometricState.copy, and retries
 * compareAndSet until no other writer has changed the state in between. startBiometricPrompt asks
 * BiometricManager whether strong biometrics can authenticate. It then either shows a
 * BiometricPrompt built from the state's prompt texts with an AuthResultHandler wrapping this
 * model, or records the reason and raises the setup dialog flag. updateStatus stores a test
 * result, logs it and saves it under accountId, then launches a follow-up coroutine.
 */
package app.auth.biometric;

import app.activation.UtilRepository;

import android.content.Context;

import com.ralrovio.adcentral.diagnostic.mobile.MainActivity;

import app.device.AgentLogger;
import app.device.BiometricAuthCallback;
import app.device.BiometricAvailability;
import app.device.BiometricsManager;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import handlers.AuthResultHandler;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;

import cafe.adriel.voyager.core.model.ScreenModelKt;
import cafe.adriel.voyager.core.model.StateScreenModel;

import java.util.concurrent.Executor;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

import app.repository.DeviceRepository;

import kotlin.jvm.internal.Intrinsics;

public final class BiometricViewModel extends StateScreenModel<BiometricState> {
    public final DeviceRepository deviceRepository;
    public final BiometricsManager biometricsManager;
    public final UtilRepository utilRepository;
    public final MutableStateFlow lordeTor;
    public final String accountId;
    public final MutableSharedFlow eventFlow;
    public final SharedFlow stateHolder;
    public final AgentLogger agentLogger;

    public BiometricViewModel(String id, MutableStateFlow lordeTor, BiometricsManager biometricsManager, UtilRepository utilRepository, DeviceRepository deviceRepository, AgentLogger agentLogger) {
        // The initial state has an empty test item, empty prompt strings, no dialog and
        // NOT_ENROLLED, which meets the constructor's non-null rule for the reason.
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
        // With no replay, no extra buffer and SUSPEND, an emit waits until every current
        // subscriber has taken the value, and returns at once when there are none. stateHolder is
        // the read-only view of this flow.
        MutableSharedFlow eventFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.eventFlow = eventFlow;
        this.stateHolder = FlowKt.asSharedFlow(eventFlow);
        MutableStateFlow mutableStateFlow = getMutableState();
        while (true) {
            Object value = mutableStateFlow.getValue();
            BiometricState state = (BiometricState) value;
            // Mask 249 replaces only isTablet and isAndroid, using the repository's answers.
            BiometricState newState = BiometricState.copy(state, null, deviceRepository.isTablet(), deviceRepository.isAndroid(), null, null, null, false, null, 249);
            if (mutableStateFlow.compareAndSet(value, newState)) {
                break;
            }
        }
        // BiometricCoroutine kind 0 is launched in the screen model scope only after the device
        // flags have been written.
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new BiometricCoroutine(this, 0));
    }

    /** The state flow, for TestUpdateFlow and BiometricCoroutine (StateScreenModel keeps it protected). */
    public final MutableStateFlow<BiometricState> getMutableStateFlow() {
        return getMutableState();
    }

    public final void clearPrompt() {
        MutableStateFlow mutableStateFlow = getMutableState();
        while (true) {
            Object value = mutableStateFlow.getValue();
            BiometricState state = (BiometricState) value;
            // Mask 191 clears only bit 64, so showBiometricSetupDialog becomes false and every
            // other field stays.
            BiometricState newState = BiometricState.copy(state, null, false, false, null, null, null, false, null, 191);
            if (mutableStateFlow.compareAndSet(value, newState)) {
                return;
            }
        }
    }

    public final void updateStatus(TestResult result) {
        MutableStateFlow mutableStateFlow = getMutableState();
        while (true) {
            Object value = mutableStateFlow.getValue();
            BiometricState state = (BiometricState) value;
            // Mask 254 replaces only currentTest, with a copy of the current item that carries
            // result.
            BiometricState newState = BiometricState.copy(state, DeviceTestItem.copy$default(((BiometricState) getState().getValue()).currentTest, false, result, 247), false, false, null, null, null, false, null, 254);
            if (mutableStateFlow.compareAndSet(value, newState)) {
                break;
            }
        }
        // The state is updated first, so reportResult logs and saves the new result;
        // BiometricCoroutine kind 2 is launched after that.
        reportResult();
        BuildersKt.launch(ScreenModelKt.getScreenModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new BiometricCoroutine(this, 2));
    }

    public final void reportResult() {
        // The log entry and the saved record both use the test type and result read from the
        // current state, along with the accountId given at construction.
        TestType testType = ((BiometricState) getState().getValue()).currentTest.test;
        TestResult testResult = ((BiometricState) getState().getValue()).currentTest.result;
        this.agentLogger.getClass();
        String str = this.accountId;
        AgentLogger.logTestResult(str, testType, testResult);
        TestType testType2 = ((BiometricState) getState().getValue()).currentTest.test;
        TestResult testResult2 = ((BiometricState) getState().getValue()).currentTest.result;
        UtilRepository utilRepository = this.utilRepository;
        utilRepository.saveTestResult(str, testType2, testResult2);
    }

    public final void setAvailability(BiometricAvailability reason) {
        MutableStateFlow mutableStateFlow = getMutableState();
        while (true) {
            Object value = mutableStateFlow.getValue();
            BiometricState state = (BiometricState) value;
            // Mask 63 clears bits 64 and 128, so the dialog flag becomes true and the reason is
            // replaced.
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
        BiometricManager biometricManagerCompat = BiometricManager.from(context);
        // In androidx.biometric, 15 is BIOMETRIC_STRONG and a result of 0 is BIOMETRIC_SUCCESS.
        int canAuthenticate = biometricManagerCompat.canAuthenticate(15);
        BiometricAvailability biometricAvailability = BiometricAvailability.AVAILABLE;
        BiometricAvailability biometricAvailability2 = BiometricAvailability.NOT_ENROLLED;
        if (canAuthenticate != 0) {
            availability = BiometricAvailability.UNAVAILABLE;
            // 11 is BIOMETRIC_ERROR_NONE_ENROLLED. It counts as NOT_ENROLLED only if
            // BIOMETRIC_WEAK (255) also fails, so a device with only weak biometrics enrolled ends
            // as UNAVAILABLE, like every other failure.
            if (canAuthenticate == 11 && biometricManagerCompat.canAuthenticate(255) != 0) {
                availability = biometricAvailability2;
            }
        } else {
            availability = biometricAvailability;
        }
        // availability can only be AVAILABLE, UNAVAILABLE or NOT_ENROLLED here. NOT_ENROLLED goes
        // to setAvailability, AVAILABLE shows the prompt, and UNAVAILABLE returns with no change.
        if (availability != biometricAvailability2 && availability != BiometricAvailability.TEMPORARILY_LOCKED && availability != BiometricAvailability.LOCKED_UNTIL_DEVICE_UNLOCK) {
            if (availability == biometricAvailability) {
                // The setup dialog flag is cleared before the prompt is shown.
                clearPrompt();
                AuthResultHandler callback = new AuthResultHandler(13, this);
                StateFlow stateFlowHolder = getState();
                String title = ((BiometricState) stateFlowHolder.getValue()).promptTitle;
                String subtitle = ((BiometricState) stateFlowHolder.getValue()).promptSubtitle;
                String negativeButtonText = ((BiometricState) stateFlowHolder.getValue()).promptCancel;
                Context context2 = biometricsManager.context;
                // Only a live MainActivity hosts the prompt; any other context, or an activity
                // that is finishing or destroyed, returns without showing one.
                MainActivity mainActivity = context2 instanceof MainActivity ? (MainActivity) context2 : null;
                if (mainActivity == null) {
                    return;
                }
                if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
                    return;
                }
                try {
                    // Prompt callbacks run on the main thread's executor.
                    Executor mainExecutor = ContextCompat.getMainExecutor(context2);
                    Intrinsics.checkNotNullExpressionValue(mainExecutor, "getMainExecutor(...)");
                    BiometricPrompt biometricPromptHost = new BiometricPrompt(mainActivity, mainExecutor, new BiometricAuthCallback(callback));
                    BiometricPrompt.PromptInfo.Builder promptInfoBuilder = new BiometricPrompt.PromptInfo.Builder();
                    promptInfoBuilder.setTitle(title);
                    promptInfoBuilder.setSubtitle(subtitle);
                    // Allowing only strong biometrics, without device credential, makes the
                    // negative button text mandatory.
                    promptInfoBuilder.setAllowedAuthenticators(15);
                    promptInfoBuilder.setNegativeButtonText(negativeButtonText);
                    // build throws when the title or the negative text is empty. The catch turns
                    // that, and any other failure here, into a printed stack trace with no prompt
                    // shown.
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
