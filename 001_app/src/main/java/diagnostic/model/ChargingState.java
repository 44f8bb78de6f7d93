/*
 * Four battery charging states, with UNKNOWN as a value of its own.
 */
package diagnostic.model;

public enum ChargingState {
    CHARGING,
    NOT_CHARGING,
    CHARGED,
    UNKNOWN
}
