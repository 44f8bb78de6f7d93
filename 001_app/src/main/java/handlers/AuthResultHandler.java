/*
 * Pairs a kind number with the object that the prompt's callback reports to; both fields are final
 * and set only in the constructor.
 */
package handlers;

/**
 * Carries the screen model the biometric prompt's callback reports to; kind 13 is the biometric
 * test's BiometricViewModel.
 */
public final class AuthResultHandler {
    public final int kind;
    public final Object target;

    public AuthResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
