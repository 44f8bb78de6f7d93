/*
 * Turns biometric prompt outcomes into BiometricViewModel updates. A success marks the test PASS,
 * and two specific error codes set the availability to one of the locked states.
 */
package app.device;

import androidx.biometric.BiometricPrompt;

import handlers.AuthResultHandler;

import app.auth.biometric.BiometricViewModel;

import diagnostic.model.TestResult;

import kotlin.jvm.internal.Intrinsics;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final AuthResultHandler resultHandler;

    public BiometricAuthCallback(AuthResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        // The handler's target must be a BiometricViewModel; the cast happens before any other
        // check.
        BiometricViewModel handler = (BiometricViewModel) resultHandler.target;
        Intrinsics.checkNotNullParameter(errString, "errString");

        // Code 7 sets TEMPORARILY_LOCKED, code 9 sets LOCKED_UNTIL_DEVICE_UNLOCK, and every other
        // error code is ignored.
        if (errorCode != 7) {
            if (errorCode != 9) {
                return;
            }

            BiometricAvailability lockedUnlocked = BiometricAvailability.LOCKED_UNTIL_DEVICE_UNLOCK;
            handler.setAvailability(lockedUnlocked);
            return;
        }
        BiometricAvailability lockedTemp = BiometricAvailability.TEMPORARILY_LOCKED;

        handler.setAvailability(lockedTemp);
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Intrinsics.checkNotNullParameter(result, "result");

        TestResult pass = TestResult.PASS;
        BiometricViewModel viewModel = (BiometricViewModel) resultHandler.target;

        // A success updates only the status; availability is left as it was.
        viewModel.updateStatus(pass);
    }
}
