/*
 * Immutable state of the NFC test, rebuilt whole on every change. copy takes each field either
 * from the old state or from the given values, using one mask bit per field in constructor order,
 * from 1 up to 32.
 */
package nfc;

import diagnostic.model.DeviceTestItem;

/** The NFC test's state: the catalogue item, the device kind, the tag id read and the scan alert text. */
public final class NfcScanState {
    public final DeviceTestItem currentTest;
    public final boolean isTablet;
    public final boolean isAndroid;
    public final String tag;
    public final boolean isScanning;
    public final String scanAlertMessage;

    public NfcScanState(DeviceTestItem currentTest, boolean isTablet, boolean isAndroid, String tag, boolean isScanning, String scanAlertMessage) {
        this.currentTest = currentTest;
        this.isTablet = isTablet;
        this.isAndroid = isAndroid;
        this.tag = tag;
        this.isScanning = isScanning;
        this.scanAlertMessage = scanAlertMessage;
    }

    // a set bit in mask keeps the field of state instead of the given value
    public static NfcScanState copy(NfcScanState state, DeviceTestItem currentTest, boolean isTablet, boolean isAndroid, String tag, boolean isScanning, String scanAlertMessage, int mask) {
        // Example: mask 47 sets bits 1, 2, 4, 8 and 32, so only isScanning takes the given value.
        // Mask 0 takes every given value and ignores state.
        return new NfcScanState(
            (mask & 1) != 0 ? state.currentTest : currentTest,
            (mask & 2) != 0 ? state.isTablet : isTablet,
            (mask & 4) != 0 ? state.isAndroid : isAndroid,
            (mask & 8) != 0 ? state.tag : tag,
            (mask & 16) != 0 ? state.isScanning : isScanning,
            (mask & 32) != 0 ? state.scanAlertMessage : scanAlertMessage);
    }
}
