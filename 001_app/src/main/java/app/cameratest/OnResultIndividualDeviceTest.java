/*
 * A stateless result event with one shared instance; any two OnResultIndividualDeviceTest objects
 * are equal and share a fixed hash code.
 */
package app.cameratest;

public final class OnResultIndividualDeviceTest extends OnResult {
    public static final OnResultIndividualDeviceTest INSTANCE = new OnResultIndividualDeviceTest();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof OnResultIndividualDeviceTest;
    }

    public final int hashCode() {
        // A constant, which keeps hashCode consistent with equals treating every instance as the
        // same.
        return -833241102;
    }

    public final String toString() {
        return "OnResultIndividualDeviceTest";
    }
}
