/*
 * Holds one immutable snapshot of the camera test screen: the current test, platform and form
 * factor, the chosen camera and its facing, permission, capture visibility and the captured image.
 * Every field is final, so writers build a changed copy with copy$default and swap it into the
 * state flow with compareAndSet. That swap compares snapshots with equals.
 */
package app.camera2;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItemCompanion;
import diagnostic.model.CameraFacing;

import androidx.compose.ui.graphics.ImageBitmap;

import kotlin.jvm.internal.Intrinsics;

import camera.options.CameraDeviceType;

public final class CameraUiState {
    public final DeviceTestItem currentTest;
    public final boolean isIos;
    public final boolean isTablet;
    public final ImageBitmap imageResult;
    public final CameraFacing cameraFacing;
    public final CameraDeviceType selectedCamera;
    public final boolean permissionCameraGranted;
    public final boolean showCapture;

    static {
        // Reading the companion makes the JVM initialise DeviceTestItem whenever this class is
        // initialised.
        DeviceTestItemCompanion companion = DeviceTestItem.Companion;
    }

    /**
     * selectedCamera and cameraFacing must be non-null. hashCode calls currentTest.hashCode()
     * directly, so it needs currentTest to be non-null, while imageResult may be null.
     */
    public CameraUiState(DeviceTestItem deviceTestItem, boolean z, boolean z2, CameraDeviceType cameraDevice, boolean z3, CameraFacing cameraFacing, boolean z4, ImageBitmap imageResult) {
        Intrinsics.checkNotNullParameter(cameraDevice, "selectedCamera");
        Intrinsics.checkNotNullParameter(cameraFacing, "cameraFacing");
        this.currentTest = deviceTestItem;
        this.isTablet = z;
        this.isIos = z2;
        this.selectedCamera = cameraDevice;
        this.permissionCameraGranted = z3;
        this.cameraFacing = cameraFacing;
        this.showCapture = z4;
        this.imageResult = imageResult;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CameraUiState)) {
            return false;
        }
        CameraUiState cameraUiState = (CameraUiState) obj;
        // selectedCamera and cameraFacing are compared by reference, and currentTest and
        // imageResult with null-aware equals.
        if (!Intrinsics.areEqual(this.currentTest, cameraUiState.currentTest) || this.isTablet != cameraUiState.isTablet || this.isIos != cameraUiState.isIos || this.selectedCamera != cameraUiState.selectedCamera || this.permissionCameraGranted != cameraUiState.permissionCameraGranted || this.cameraFacing != cameraUiState.cameraFacing || this.showCapture != cameraUiState.showCapture || !Intrinsics.areEqual(this.imageResult, cameraUiState.imageResult)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int hashCode;
        // Each step adds a field's hash and multiplies by 31. With a currentTest hash of 1 and
        // isTablet false, Boolean.hashCode(false) is 1237, so the first step gives (31 + 1237) *
        // 31 = 39308.
        int hashCombine = hashCombine(hashCombine(this.currentTest.hashCode() * 31, 31, this.isTablet), 31, this.isIos);
        int hashCombine2 = hashCombine((this.selectedCamera.hashCode() + hashCombine) * 31, 31, this.permissionCameraGranted);
        int hashCombine3 = hashCombine((this.cameraFacing.hashCode() + hashCombine2) * 31, 31, this.showCapture);
        ImageBitmap imageResult = this.imageResult;
        // A null image adds 0, so two states without an image hash the same when their other
        // fields match.
        if (imageResult == null) {
            hashCode = 0;
        } else {
            hashCode = imageResult.hashCode();
        }
        return hashCombine3 + hashCode;
    }

    private static int hashCombine(int hash, int factor, boolean value) {
        return (hash + Boolean.hashCode(value)) * factor;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "State(currentTest=" + this.currentTest + ", isTablet=" + this.isTablet + ", isIos=" + this.isIos + ", selectedCamera=" + this.selectedCamera + ", permissionCameraGranted=" + this.permissionCameraGranted + ", cameraFacing=" + this.cameraFacing + ", showCapture=" + this.showCapture + ", imageResult=" + this.imageResult + ")";
    }

    /**
     * A set bit means the field is taken from the source state: 1 currentTest, 2 isTablet, 4
     * isIos, 16 permissionCameraGranted, 64 showCapture, 128 imageResult. Bits 8 and 32 have no
     * parameter, so selectedCamera and cameraFacing are always copied. For example, mask 191 lacks
     * only 64, so showCapture takes the argument and everything else is kept.
     */
    public static /* synthetic */ CameraUiState copy$default(CameraUiState cameraUiState, DeviceTestItem deviceTestItem, boolean z, boolean z2, boolean z3, boolean z4, ImageBitmap imageResult, int i) {
        if ((i & 1) != 0) {
            deviceTestItem = cameraUiState.currentTest;
        }
        if ((i & 2) != 0) {
            z = cameraUiState.isTablet;
        }
        boolean z5 = z;
        if ((i & 4) != 0) {
            z2 = cameraUiState.isIos;
        }
        boolean z6 = z2;
        if ((i & 16) != 0) {
            z3 = cameraUiState.permissionCameraGranted;
        }
        boolean z7 = z3;
        if ((i & 64) != 0) {
            z4 = cameraUiState.showCapture;
        }
        if ((i & 128) != 0) {
            imageResult = cameraUiState.imageResult;
        }
        ImageBitmap imageResult2 = imageResult;
        cameraUiState.getClass();
        Intrinsics.checkNotNullParameter(cameraUiState.selectedCamera, "selectedCamera");
        Intrinsics.checkNotNullParameter(cameraUiState.cameraFacing, "cameraFacing");
        return new CameraUiState(deviceTestItem, z5, z6, cameraUiState.selectedCamera, z7, cameraUiState.cameraFacing, z4, imageResult2);
    }
}
