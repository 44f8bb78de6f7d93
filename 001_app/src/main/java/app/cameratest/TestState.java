/*
 * An immutable snapshot of the camera test screen. It holds the overall test item, the list of
 * sub-tests, the current sub-test and the device flags. It also holds the chosen lens, camera
 * permission, facing, whether capture is shown, and the captured image. Callers never mutate it:
 * they build a new instance with copy, whose bit mask names the fields to keep, and publish it
 * through compareAndSet on the view model's state flow. equals and hashCode cover all ten fields,
 * so a new snapshot with unchanged values equals the old one.
 */
package app.cameratest;

import kotlin.jvm.internal.Intrinsics;
import diagnostic.model.CameraFacing;
import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItem2;
import diagnostic.model.DeviceTestItemCompanion;
import diagnostic.model.IndividualDeviceTestItemCompanion;
import androidx.compose.ui.graphics.ImageBitmap;
import camera.options.CameraDeviceType;

import java.util.ArrayList;
import java.util.List;

public final class TestState {
    public final CameraFacing cameraFacing;
    public final DeviceTestItem currentTest;
    /**
     * The sub-test list, never null after construction but possibly empty.
     */
    public final List individualLordeTor;
    /**
     * The constructor allows null here but copy does not, so any state produced through copy has a
     * non-null current sub-test.
     */
    public final DeviceTestItem2 individualCurrentTest;
    public final boolean isIos;
    public final boolean isTablet;
    public final ImageBitmap imageResult;
    public final boolean permissionCameraGranted;
    /**
     * The lens, which the view model derives from the sub-test ordinal.
     */
    public final CameraDeviceType selectedCamera;
    public final boolean showCapture;

    // Loads the item companions so their classes are initialised first.
    static {
        IndividualDeviceTestItemCompanion individualItemCompanion = DeviceTestItem2.Companion;
        DeviceTestItemCompanion itemCompanion = DeviceTestItem.Companion;
    }

    /**
     * Only the list, lens and facing are null-checked here; currentTest, individualCurrentTest and
     * imageResult may be null.
     */
    public TestState(DeviceTestItem deviceTestItem, List list, DeviceTestItem2 deviceTestItem2, boolean z, boolean z2, CameraDeviceType cameraLens, boolean z3, CameraFacing cameraFacing2, boolean z4, ImageBitmap capturedImage) {
        Intrinsics.checkNotNullParameter(list, "individualLordeTor");
        Intrinsics.checkNotNullParameter(cameraLens, "selectedCamera");
        Intrinsics.checkNotNullParameter(cameraFacing2, "cameraFacing");
        this.currentTest = deviceTestItem;
        this.individualLordeTor = list;
        this.individualCurrentTest = deviceTestItem2;
        this.isTablet = z;
        this.isIos = z2;
        this.selectedCamera = cameraLens;
        this.permissionCameraGranted = z3;
        this.cameraFacing = cameraFacing2;
        this.showCapture = z4;
        this.imageResult = capturedImage;
    }

    /**
     * Each set bit of i keeps the old field and each clear bit takes the argument: 1 currentTest,
     * 2 individualLordeTor, 4 individualCurrentTest, 8 isTablet, 16 isIos, 32 selectedCamera,
     * 64 permissionCameraGranted, 256 showCapture, 512 imageResult. Example: 1019 clears only bit
     * 4, so only individualCurrentTest changes.
     */
    public static TestState copy(TestState testState, DeviceTestItem deviceTestItem, ArrayList list, DeviceTestItem2 deviceTestItem2, boolean z, boolean z2, CameraDeviceType cameraLens, boolean z3, boolean z4, ImageBitmap capturedImage, int i) {
        DeviceTestItem deviceTestItem3 = (i & 1) != 0 ? testState.currentTest : deviceTestItem;
        List list2 = (i & 2) != 0 ? testState.individualLordeTor : list;
        DeviceTestItem2 deviceTestItem22 = (i & 4) != 0 ? testState.individualCurrentTest : deviceTestItem2;
        boolean z5 = (i & 8) != 0 ? testState.isTablet : z;
        boolean z6 = (i & 16) != 0 ? testState.isIos : z2;
        CameraDeviceType cameraLens2 = (i & 32) != 0 ? testState.selectedCamera : cameraLens;
        boolean z8 = (i & 64) != 0 ? testState.permissionCameraGranted : z3;
        // No field uses bit 128: cameraFacing is always taken from the old state, so copy can
        // never change it.
        CameraFacing cameraFacing2 = testState.cameraFacing;
        boolean z7 = (i & 256) != 0 ? testState.showCapture : z4;
        // Example: mask 959 clears only bit 64, so every field but permissionCameraGranted is
        // kept; mask 255 takes the arguments for showCapture and imageResult and keeps the rest.
        ImageBitmap capturedImage2 = (i & 512) != 0 ? testState.imageResult : capturedImage;
        Intrinsics.checkNotNullParameter(list2, "individualLordeTor");
        // The checks run on the chosen values, so a null individualCurrentTest kept from a
        // constructor-built state also fails here.
        Intrinsics.checkNotNullParameter(deviceTestItem22, "individualCurrentTest");
        Intrinsics.checkNotNullParameter(cameraLens2, "selectedCamera");
        Intrinsics.checkNotNullParameter(cameraFacing2, "cameraFacing");
        return new TestState(deviceTestItem3, list2, deviceTestItem22, z5, z6, cameraLens2, z8, cameraFacing2, z7, capturedImage2);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TestState)) {
            return false;
        }
        TestState testState = (TestState) obj;
        // Enums and booleans are compared with ==, and objects through areEqual, which treats two
        // nulls as equal.
        if (!Intrinsics.areEqual(this.currentTest, testState.currentTest) || !Intrinsics.areEqual(this.individualLordeTor, testState.individualLordeTor) || !Intrinsics.areEqual(this.individualCurrentTest, testState.individualCurrentTest) || this.isTablet != testState.isTablet || this.isIos != testState.isIos || this.selectedCamera != testState.selectedCamera || this.permissionCameraGranted != testState.permissionCameraGranted || this.cameraFacing != testState.cameraFacing || this.showCapture != testState.showCapture || !Intrinsics.areEqual(this.imageResult, testState.imageResult)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hashCode = this.currentTest.hashCode() * 31;
        // Folds the fields in declaration order with multiplier 31. A null imageResult counts as
        // 0, while currentTest, the list, the sub-test, the lens and the facing are hashed
        // directly.
        return (this.imageResult == null ? 0 : this.imageResult.hashCode()) + combineHash((this.cameraFacing.hashCode() + combineHash((this.selectedCamera.hashCode() + combineHash(combineHash((this.individualCurrentTest.hashCode() + ((this.individualLordeTor.hashCode() + hashCode) * 31)) * 31, 31, this.isTablet), 31, this.isIos)) * 31, 31, this.permissionCameraGranted)) * 31, 31, this.showCapture);
    }

    /**
     * Adds the boolean's hash to the running value, then multiplies by factor, which is 31 at
     * every call.
     */
    private static int combineHash(int hash, int factor, boolean value) {
        return (hash + Boolean.hashCode(value)) * factor;
    }

    public final String toString() {
        // Prints as State(...) rather than TestState(...), listing every field.
        return "State(currentTest=" + this.currentTest + ", individualLordeTor=" + this.individualLordeTor + ", individualCurrentTest=" + this.individualCurrentTest + ", isTablet=" + this.isTablet + ", isIos=" + this.isIos + ", selectedCamera=" + this.selectedCamera + ", permissionCameraGranted=" + this.permissionCameraGranted + ", cameraFacing=" + this.cameraFacing + ", showCapture=" + this.showCapture + ", imageResult=" + this.imageResult + ")";
    }
}
