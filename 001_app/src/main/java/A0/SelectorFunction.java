/*
 * Turns a numeric selector id into a lookup of one permission flag on a diagnostics profile, so
 * the choice can be passed around as a plain Function1. The id is stored once, and invoke()
 * switches on it for each profile it is given.
 */
package A0;

import diagnostic.model.DeviceAdvancedDiagnosticsProfileInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Function1 whose behavior is fixed at construction by selectorId: ids 20 to 29 each read one flag
 * of a DeviceAdvancedDiagnosticsProfileInfo, for the tests app.diag.ResultSelector has no case
 * for (HardwareTests.testSelectors refers to these ids). Other ids give null.
 */
public final class SelectorFunction implements Function1 {

    public final int selectorId;

    public SelectorFunction(int i) {
        this.selectorId = i;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        // A non-profile argument fails this cast with ClassCastException. A null passes the cast
        // and is then rejected by checkNotNullParameter under the name "it".
        DeviceAdvancedDiagnosticsProfileInfo profile = (DeviceAdvancedDiagnosticsProfileInfo) obj;
        Intrinsics.checkNotNullParameter(profile, "it");
        switch (this.selectorId) {
            case 20:
                return profile.touchscreenAllowed;
            case 21:
                return profile.proximitySensorAllowed;
            case 22:
                return profile.multitouchAllowed;
            case 23:
                return profile.lightSensorAllowed;
            case 24:
                return profile.magneticSensorAllowed;
            case 25:
                return profile.callAllowed;
            case 26:
                return profile.wifiAllowed;
            case 27:
                return profile.bluetoothAllowed;
            case 28:
                return profile.gpsAllowed;
            case 29:
                return profile.nfcAllowed;
            // Example: a selectorId of 19 or 30 yields null for every profile.
            default:
                return null;
        }
    }
}
