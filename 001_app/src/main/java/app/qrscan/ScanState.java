/*
 * Immutable snapshot of the QR scan screen: the current device test, device kind flags, camera
 * selection, permission and whether scanning should start. Updates go through copy, which builds a
 * new instance from an old one and a bit mask, and the model swaps snapshots into a state flow by
 * compare-and-set. equals and hashCode cover all seven fields.
 */
package app.qrscan;

import camera.options.CameraDeviceType;

import diagnostic.model.CameraFacing;
import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItemCompanion;

import kotlin.jvm.internal.Intrinsics;

public final class ScanState {
    static {
        // Reading the companion forces DeviceTestItem to be initialized whenever ScanState is.
        DeviceTestItemCompanion companion = DeviceTestItem.Companion;
    }

    public final CameraFacing cameraFacing;
    public final boolean isIos;
    public final boolean isTablet;
    public final CameraDeviceType selectedCamera;
    public final boolean permissionCameraGranted;
    public final DeviceTestItem currentTest;
    public final boolean startQrScan;

    public ScanState(DeviceTestItem currentTest, boolean isTablet, boolean isIos, CameraDeviceType selectedCamera, boolean permissionCameraGranted, CameraFacing cameraFacing, boolean startQrScan) {
        // Only selectedCamera and cameraFacing are checked for null; currentTest may be null.
        Intrinsics.checkNotNullParameter(selectedCamera, "selectedCamera");
        Intrinsics.checkNotNullParameter(cameraFacing, "cameraFacing");
        this.currentTest = currentTest;
        this.isTablet = isTablet;
        this.isIos = isIos;
        this.selectedCamera = selectedCamera;
        this.permissionCameraGranted = permissionCameraGranted;
        this.cameraFacing = cameraFacing;
        this.startQrScan = startQrScan;
    }

    // Bits set in mask keep the current value of the matching property instead of the argument.
    public static ScanState copy(ScanState scanState, DeviceTestItem currentTest, boolean isTablet, boolean isIos, boolean permissionCameraGranted, boolean startQrScan, int mask) {
        // Bits 8 and 32 are not tested, and selectedCamera and cameraFacing always come from
        // scanState. Example: mask 63 (1+2+4+8+16+32) keeps the first four properties and takes
        // startQrScan from the argument; mask 126 takes only currentTest from the argument.
        if ((mask & 1) != 0) {
            currentTest = scanState.currentTest;
        }
        if ((mask & 2) != 0) {
            isTablet = scanState.isTablet;
        }
        if ((mask & 4) != 0) {
            isIos = scanState.isIos;
        }
        if ((mask & 16) != 0) {
            permissionCameraGranted = scanState.permissionCameraGranted;
        }
        if ((mask & 64) != 0) {
            startQrScan = scanState.startQrScan;
        }
        // Throws NullPointerException for a null scanState even when the mask let the earlier
        // reads be skipped.
        scanState.getClass();
        Intrinsics.checkNotNullParameter(scanState.selectedCamera, "selectedCamera");
        CameraFacing cameraFacing = scanState.cameraFacing;
        Intrinsics.checkNotNullParameter(cameraFacing, "cameraFacing");
        return new ScanState(currentTest, isTablet, isIos, scanState.selectedCamera, permissionCameraGranted, cameraFacing, startQrScan);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScanState)) {
            return false;
        }
        ScanState scanState = (ScanState) other;
        // currentTest uses null-safe equals; selectedCamera and cameraFacing are compared by
        // identity.
        if (!Intrinsics.areEqual(this.currentTest, scanState.currentTest) || this.isTablet != scanState.isTablet || this.isIos != scanState.isIos || this.selectedCamera != scanState.selectedCamera || this.permissionCameraGranted != scanState.permissionCameraGranted || this.cameraFacing != scanState.cameraFacing || this.startQrScan != scanState.startQrScan) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields in the order equals lists them, multiplying by 31 at each step with int
        // overflow wrapping; booleans add 1231 or 1237. Example: combine(0, 31, true) = (0 + 1231)
        // * 31 = 38161. currentTest must be non-null here.
        int iCombine = (combine((this.selectedCamera.hashCode() + combine(combine(this.currentTest.hashCode() * 31, 31, this.isTablet), 31, this.isIos)) * 31, 31, this.permissionCameraGranted) + this.cameraFacing.hashCode()) * 31;
        return Boolean.hashCode(this.startQrScan) + iCombine;
    }

    private static int combine(int hash, int factor, boolean value) {
        return (hash + Boolean.hashCode(value)) * factor;
    }

    public final String toString() {
        DeviceTestItem deviceTestItem = this.currentTest;
        boolean tablet = this.isTablet;
        boolean ios = this.isIos;
        CameraDeviceType camera = this.selectedCamera;
        boolean cameraGranted = this.permissionCameraGranted;
        CameraFacing cameraFacing = this.cameraFacing;
        boolean startScan = this.startQrScan;
        // The text begins with State( rather than the class name.
        StringBuilder sb = new StringBuilder("State(currentTest=");
        sb.append(deviceTestItem);
        sb.append(", isTablet=");
        sb.append(tablet);
        sb.append(", isIos=");
        sb.append(ios);
        sb.append(", selectedCamera=");
        sb.append(camera);
        sb.append(", permissionCameraGranted=");
        sb.append(cameraGranted);
        sb.append(", cameraFacing=");
        sb.append(cameraFacing);
        sb.append(", startQrScan=");
        sb.append(startScan);
        sb.append(")");
        return sb.toString();
    }
}
