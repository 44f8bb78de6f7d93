/*
 * Five biometric availability states; the auth callback sets the two locked ones.
 */
package app.device;

public enum BiometricAvailability {
    AVAILABLE,
    NOT_ENROLLED,
    TEMPORARILY_LOCKED,
    LOCKED_UNTIL_DEVICE_UNLOCK,
    UNAVAILABLE;

    BiometricAvailability() {}
}
