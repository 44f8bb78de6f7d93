/*
 * Implements a one-argument function whose branch is fixed by an int chosen at construction. Ids 0
 * to 21 cast the argument to DeviceAdvancedDiagnosticsProfileInfo, require it to be non-null and
 * return one of its per-test flags. Every other id returns null without touching the argument.
 * HardwareTests.testSelectors builds one instance per id from 0 to 21 and pairs each with the
 * TestType whose flag it reads, so the stored id alone decides which field a lookup yields.
 */
package app.diag;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import diagnostic.model.DeviceAdvancedDiagnosticsProfileInfo;

/**
 * Function1 whose behavior is fixed at construction by selectorId. Ids 0 to 21 each read one flag
 * of a DeviceAdvancedDiagnosticsProfileInfo; other ids give null here (their cases, 22 and 23
 * return Unit and 24 and up compute a Span around a MicrophonePosition's cursor, wait under
 * src/left-out at the same path). HardwareTests.testSelectors refers to these ids, so
 * renumbering a case changes which flag a test type reads.
 */
public final class ResultSelector implements Function1 {

    /**
     * Final, so an instance always takes the same branch, and two instances with equal ids behave
     * identically.
     */
    public final int selectorId;

    /**
     * The id is not range-checked here; any value outside 0 to 21 is accepted and later falls into
     * the default branch.
     */
    public ResultSelector(int i) {
        // Stored exactly as given, so a negative id such as -1 is kept as well and also ends in
        // the default branch.
        this.selectorId = i;
    }

    /**
     * Takes Object because Function1 is used raw here. For ids 0 to 21, passing anything other
     * than a profile throws ClassCastException at the cast, before the null check runs.
     */
    @Override // Function1
    public final Object invoke(Object obj) {
        // Cases 0 to 21 each repeat the same three steps (cast, null check, field read) and differ
        // only in the field they return. Every case returns, so there is no fall-through between
        // them.
        switch (this.selectorId) {
            // Reached from TestType.SCREEN_BACKLIGHT in HardwareTests.testSelectors.
            case 0:
                DeviceAdvancedDiagnosticsProfileInfo deviceAdvancedDiagnosticsProfileInfo = (DeviceAdvancedDiagnosticsProfileInfo) obj;
                // A null argument passes the cast but fails here, so ids 0 to 21 never produce a
                // result for null input. The string only labels the thrown error.
                Intrinsics.checkNotNullParameter(deviceAdvancedDiagnosticsProfileInfo, "it");
                return deviceAdvancedDiagnosticsProfileInfo.screenBacklightAllowed;
            // Ids do not follow TestType order: id 1 serves FRONT_CAMERA, while REAR_CAMERA uses
            // id 14.
            case 1:
                DeviceAdvancedDiagnosticsProfileInfo deviceAdvancedDiagnosticsProfileInfo2 = (DeviceAdvancedDiagnosticsProfileInfo) obj;
                Intrinsics.checkNotNullParameter(deviceAdvancedDiagnosticsProfileInfo2, "it");
                return deviceAdvancedDiagnosticsProfileInfo2.frontCameraAllowed;
            case 2:
                DeviceAdvancedDiagnosticsProfileInfo deviceAdvancedDiagnosticsProfileInfo3 = (DeviceAdvancedDiagnosticsProfileInfo) obj;
                Intrinsics.checkNotNullParameter(deviceAdvancedDiagnosticsProfileInfo3, "it");
                return deviceAdvancedDiagnosticsProfileInfo3.treedTouchAllowed;
            case 3:
                DeviceAdvancedDiagnosticsProfileInfo deviceAdvancedDiagnosticsProfileInfo4 = (DeviceAdvancedDiagnosticsProfileInfo) obj;
                Intrinsics.checkNotNullParameter(deviceAdvancedDiagnosticsProfileInfo4, "it");
                return deviceAdvancedDiagnosticsProfileInfo4.lidarAllowed;
            case 4:
                DeviceAdvancedDiagnosticsProfileInfo deviceAdvancedDiagnosticsProfileInfo5 = (DeviceAdvancedDiagnosticsProfileInfo) obj;
                Intrinsics.checkNotNullParameter(deviceAdvancedDiagnosticsProfileInfo5, "it");
                return deviceAdvancedDiagnosticsProfileInfo5.pinchAllowed;
            // Reached from TestType.STYLUS, one of the five entries listed last in the map.
            case 5:
                DeviceAdvancedDiagnosticsProfileInfo deviceAdvancedDiagnosticsProfileInfo6 = (DeviceAdvancedDiagnosticsProfileInfo) obj;
                Intrinsics.checkNotNullParameter(deviceAdvancedDiagnosticsProfileInfo6, "it");
                return deviceAdvancedDiagnosticsProfileInfo6.stylusAllowed;
            // Reached from TestType.DISPLAY_COLORS, the final entry of testSelectors.
            case 6:
                DeviceAdvancedDiagnosticsProfileInfo deviceAdvancedDiagnosticsProfileInfo7 = (DeviceAdvancedDiagnosticsProfileInfo) obj;
                Intrinsics.checkNotNullParameter(deviceAdvancedDiagnosticsProfileInfo7, "it");
                return deviceAdvancedDiagnosticsProfileInfo7.displayColorsAllowed;
            case 7:
                DeviceAdvancedDiagnosticsProfileInfo deviceAdvancedDiagnosticsProfileInfo8 = (DeviceAdvancedDiagnosticsProfileInfo) obj;
                Intrinsics.checkNotNullParameter(deviceAdvancedDiagnosticsProfileInfo8, "it");
                return deviceAdvancedDiagnosticsProfileInfo8.deadPixelAllowed;
            case 8:
                DeviceAdvancedDiagnosticsProfileInfo deviceAdvancedDiagnosticsProfileInfo9 = (DeviceAdvancedDiagnosticsProfileInfo) obj;
                Intrinsics.checkNotNullParameter(deviceAdvancedDiagnosticsProfileInfo9, "it");
                return deviceAdvancedDiagnosticsProfileInfo9.speakerAllowed;
            case 9:
                DeviceAdvancedDiagnosticsProfileInfo deviceAdvancedDiagnosticsProfileInfo10 = (DeviceAdvancedDiagnosticsProfileInfo) obj;
                Intrinsics.checkNotNullParameter(deviceAdvancedDiagnosticsProfileInfo10, "it");
                return deviceAdvancedDiagnosticsProfileInfo10.microphoneAllowed;
            case 10:
                DeviceAdvancedDiagnosticsProfileInfo deviceAdvancedDiagnosticsProfileInfo11 = (DeviceAdvancedDiagnosticsProfileInfo) obj;
                Intrinsics.checkNotNullParameter(deviceAdvancedDiagnosticsProfileInfo11, "it");
                return deviceAdvancedDiagnosticsProfileInfo11.headphonesAllowed;
            case 11:
                DeviceAdvancedDiagnosticsProfileInfo deviceAdvancedDiagnosticsProfileInfo12 = (DeviceAdvancedDiagnosticsProfileInfo) obj;
                Intrinsics.checkNotNullParameter(deviceAdvancedDiagnosticsProfileInfo12, "it");
                return deviceAdvancedDiagnosticsProfileInfo12.hardwareButtonsAllowed;
            // Serves TestType.AUTOFOCUS, which the map lists after FRONT_CAMERA (id 1), so map
            // order and id order differ.
            case 12:
                DeviceAdvancedDiagnosticsProfileInfo deviceAdvancedDiagnosticsProfileInfo13 = (DeviceAdvancedDiagnosticsProfileInfo) obj;
                Intrinsics.checkNotNullParameter(deviceAdvancedDiagnosticsProfileInfo13, "it");
                return deviceAdvancedDiagnosticsProfileInfo13.autofocusAllowed;
            case 13:
                DeviceAdvancedDiagnosticsProfileInfo deviceAdvancedDiagnosticsProfileInfo14 = (DeviceAdvancedDiagnosticsProfileInfo) obj;
                Intrinsics.checkNotNullParameter(deviceAdvancedDiagnosticsProfileInfo14, "it");
                return deviceAdvancedDiagnosticsProfileInfo14.batteryAllowed;
            case 14:
                DeviceAdvancedDiagnosticsProfileInfo deviceAdvancedDiagnosticsProfileInfo15 = (DeviceAdvancedDiagnosticsProfileInfo) obj;
                Intrinsics.checkNotNullParameter(deviceAdvancedDiagnosticsProfileInfo15, "it");
                return deviceAdvancedDiagnosticsProfileInfo15.rearCameraAllowed;
            case 15:
                DeviceAdvancedDiagnosticsProfileInfo deviceAdvancedDiagnosticsProfileInfo16 = (DeviceAdvancedDiagnosticsProfileInfo) obj;
                Intrinsics.checkNotNullParameter(deviceAdvancedDiagnosticsProfileInfo16, "it");
                return deviceAdvancedDiagnosticsProfileInfo16.flashAllowed;
            case 16:
                DeviceAdvancedDiagnosticsProfileInfo deviceAdvancedDiagnosticsProfileInfo17 = (DeviceAdvancedDiagnosticsProfileInfo) obj;
                Intrinsics.checkNotNullParameter(deviceAdvancedDiagnosticsProfileInfo17, "it");
                return deviceAdvancedDiagnosticsProfileInfo17.vibrationAllowed;
            case 17:
                DeviceAdvancedDiagnosticsProfileInfo deviceAdvancedDiagnosticsProfileInfo18 = (DeviceAdvancedDiagnosticsProfileInfo) obj;
                Intrinsics.checkNotNullParameter(deviceAdvancedDiagnosticsProfileInfo18, "it");
                return deviceAdvancedDiagnosticsProfileInfo18.storageAllowed;
            case 18:
                DeviceAdvancedDiagnosticsProfileInfo deviceAdvancedDiagnosticsProfileInfo19 = (DeviceAdvancedDiagnosticsProfileInfo) obj;
                Intrinsics.checkNotNullParameter(deviceAdvancedDiagnosticsProfileInfo19, "it");
                return deviceAdvancedDiagnosticsProfileInfo19.chargeAllowed;
            case 19:
                DeviceAdvancedDiagnosticsProfileInfo deviceAdvancedDiagnosticsProfileInfo20 = (DeviceAdvancedDiagnosticsProfileInfo) obj;
                Intrinsics.checkNotNullParameter(deviceAdvancedDiagnosticsProfileInfo20, "it");
                return deviceAdvancedDiagnosticsProfileInfo20.biometricSensorAllowed;
            // Serves TestType.ACCELEROMETER. The SelectorFunction(20) paired with TOUCHSCREEN is a
            // different class, so sharing the number 20 does not link it to this case.
            case 20:
                DeviceAdvancedDiagnosticsProfileInfo deviceAdvancedDiagnosticsProfileInfo21 = (DeviceAdvancedDiagnosticsProfileInfo) obj;
                Intrinsics.checkNotNullParameter(deviceAdvancedDiagnosticsProfileInfo21, "it");
                return deviceAdvancedDiagnosticsProfileInfo21.accelerometerAllowed;
            // Highest id with a profile flag, serving TestType.GYROSCOPE. SelectorFunction(21),
            // used for PROXIMITY_SENSOR, is likewise unrelated to this case.
            case 21:
                DeviceAdvancedDiagnosticsProfileInfo deviceAdvancedDiagnosticsProfileInfo22 = (DeviceAdvancedDiagnosticsProfileInfo) obj;
                Intrinsics.checkNotNullParameter(deviceAdvancedDiagnosticsProfileInfo22, "it");
                return deviceAdvancedDiagnosticsProfileInfo22.gyroscopeAllowed;
            // Ids 22 and up belong to the text-selection lambda this class was merged with; that
            // part waits under src/left-out at the same path (README).
            default:
                // Any id outside 0 to 21 lands here and yields null whatever obj is, even null or
                // a non-profile. The result for such an id therefore says nothing about the
                // profile passed in.
                return null;
        }
    }
}
