/*
 * Moves a freshly loaded list of test items into the state of one test screen's view model. The
 * int kind picks a switch case. That case casts target to a view model, reads its
 * MutableStateFlow, and finds the first item in the emitted list whose test matches the screen's
 * TestType, or builds a placeholder item if none matches. It then writes a copy of the current
 * state holding that item with compareAndSet, retrying until no other writer has changed the value
 * in between. Every case returns Unit.INSTANCE, and a kind with no case throws
 * IllegalArgumentException.
 */
package app.devicecheck;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.devicetest2.GyroscopeState;
import app.devicetest2.GyroscopeViewModel;
import app.devicetest7.DeviceState;
import app.tracking.CompassState;
import app.tracking.CompassViewModel;
import app.devicetest7.ProximityViewModel;

import app.game.GameViewModel;

import app.game.GameState;

import app.screen.watch.ScreenCounterState;

import app.screen.watch.WatchViewModel;

import diagnostic.model.DeviceTestItem;

import diagnostic.model.TestType;

import java.util.Iterator;
import java.util.List;
import device.tests.TestUiState;

/**
 * One suspend callback whose behaviour is chosen by kind. The target must be the type that the
 * matching case casts it to, and res must be the value that case expects, or the cast throws
 * ClassCastException. The kinds of the screens in the build are here; the others wait under
 * src/left-out at the same path (README). None of them suspends, so it is a FlowCollector.
 */
public final class TestUpdateFlow implements FlowCollector<Object> {
    /**
     * Valid values are exactly the sixteen case labels: 0, 2 to 8, 12 to 15, 17, 18, 20 and 21.
     * Both fields are final, so one instance always updates the same view model in the same way.
     */
    public final int kind;
    /**
     * Only ever read through a cast in emit; nothing is checked when the object is built, so a
     * mismatch with kind shows up on the first emission.
     */
    public final Object target;

    public TestUpdateFlow(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * cont is never used and the method never returns a suspension marker, so each call finishes
     * its update before returning. A null res makes iterator() throw NullPointerException, and a
     * null element makes the test field read throw.
     */
    @Override
    public final Object emit(Object res, Continuation cont) {
        // These locals are shared by the cases. Only the first cast of res is common; each case
        // does its own search and write.
        Iterable iterable;
        MutableStateFlow mutableStateFlow;
        Object value;
        DeviceTestItem match;
        switch (kind) {
            case 0:
                iterable = (List) res;
                MutableStateFlow mutableStateFlow2 = ((DeviceCheckViewModel) target).getMutableState();
                // Optimistic update loop: read the value, build the replacement, and commit only
                // if the flow still holds a value equal to what was read. On a lost race the loop
                // reads again and rebuilds, so a concurrent change to another field is kept rather
                // than overwritten.
                do {
                    Object asyncResult = mutableStateFlow2.getValue();
                    TestState currentState = (TestState) asyncResult;
                    // The search starts again on every retry, so res must support more than one
                    // iteration, and a list that changed between attempts may give a different
                    // match.
                    Iterator iterator = iterable.iterator();
                    // Linear search that stops at the first element whose test equals
                    // ACCELEROMETER. With duplicates the earliest wins, and elements after the
                    // match are never cast or inspected.
                    while (true) {
                        if (!iterator.hasNext()) {
                            match = null;
                            break;
                        }
                        Object anyItem = iterator.next();
                        DeviceTestItem it = (DeviceTestItem) anyItem;
                        // TestType values are compared by reference, which is how enum constants
                        // are compared.
                        if (it.test == TestType.ACCELEROMETER) {
                            match = (DeviceTestItem) anyItem;
                            break;
                        }
                    }
                    DeviceTestItem found = match;
                    // A missing match never leaves found null: an empty list or one without the
                    // wanted test yields a placeholder DeviceTestItem, so the state always
                    // receives an item.
                    if (found == null) {
                        found = new DeviceTestItem(null, null, false, null, null, null, null, 255);
                    }
                    // Mask 510 keeps every field of currentState except currentTest, so the false
                    // and 0.0f arguments here are ignored. Example: a state at position (12.5,
                    // 40.0) with two corners touched keeps all of that and only changes its item.
                    if (mutableStateFlow2.compareAndSet(asyncResult, TestState.copy(currentState, found, false, false, 0.0f, 0.0f, false, false, false, false, 510))) {
                        return Unit.INSTANCE;
                    }
                } while (true);
            // Same search-and-swap steps for the biometric screen, keyed on BIOMETRIC_SENSOR. The
            // new state comes from BiometricState.copy, given the current value, the found item,
            // fixed filler values and mask 254.
            case 3:
                iterable = (List) res;
                mutableStateFlow = ((app.auth.biometric.BiometricViewModel) target).getMutableStateFlow();
                do {
                    value = mutableStateFlow.getValue();
                    app.auth.biometric.BiometricState copy2 = ((app.auth.biometric.BiometricState) value);
                    Iterator biometricIterator = iterable.iterator();
                    while (true) {
                        if (!biometricIterator.hasNext()) {
                            match = null;
                            break;
                        }
                        Object anyItem4 = biometricIterator.next();
                        DeviceTestItem it4 = (DeviceTestItem) anyItem4;
                        if (it4.test == TestType.BIOMETRIC_SENSOR) {
                            match = (DeviceTestItem) anyItem4;
                            break;
                        }
                    }
                    DeviceTestItem found = match;
                    if (found == null) {
                        found = new DeviceTestItem(null, null, false, null, null, null, null, 255);
                    }
                    if (mutableStateFlow.compareAndSet(value, app.auth.biometric.BiometricState.copy(copy2, found, false, false, null, null, null, false, null, 254))) {
                        return Unit.INSTANCE;
                    }
                } while (true);
            // Dead-pixel screen: the matching item goes to GameState.copy$default together with
            // mask 126 and filler values for the other parameters.
            case 6:
                iterable = (List) res;
                mutableStateFlow = ((GameViewModel) target).getMutableStateFlow();
                do {
                    value = mutableStateFlow.getValue();
                    GameState currentState3 = (GameState) value;
                    Iterator iterator5 = iterable.iterator();
                    while (true) {
                        if (!iterator5.hasNext()) {
                            match = null;
                            break;
                        }
                        Object anyItem7 = iterator5.next();
                        DeviceTestItem it7 = (DeviceTestItem) anyItem7;
                        if (it7.test == TestType.DEAD_PIXEL) {
                            match = (DeviceTestItem) anyItem7;
                            break;
                        }
                    }
                    DeviceTestItem found = match;
                    if (found == null) {
                        found = new DeviceTestItem(null, null, false, null, null, null, null, 255);
                    }
                    if (mutableStateFlow.compareAndSet(value, GameState.copy$default(currentState3, found, 0, 0L, null, null, null, 0.0f, 126))) {
                        return Unit.INSTANCE;
                    }
                } while (true);
            // Display-colors screen, keyed on DISPLAY_COLORS. Unlike the mask-based cases, this
            // copy is given the current secondsLeft, status and review explicitly, so they pass
            // through unchanged.
            case 7:
                iterable = (List) res;
                mutableStateFlow = ((WatchViewModel) target).getMutableState();
                do {
                    value = mutableStateFlow.getValue();
                    ScreenCounterState currentState4 = (ScreenCounterState) value;
                    Iterator iterator6 = iterable.iterator();
                    while (true) {
                        if (!iterator6.hasNext()) {
                            match = null;
                            break;
                        }
                        Object anyItem8 = iterator6.next();
                        DeviceTestItem it8 = (DeviceTestItem) anyItem8;
                        if (it8.test == TestType.DISPLAY_COLORS) {
                            match = (DeviceTestItem) anyItem8;
                            break;
                        }
                    }
                    DeviceTestItem found = match;
                    if (found == null) {
                        found = new DeviceTestItem(null, null, false, null, null, null, null, 255);
                    }
                    // Only currentTest is replaced.
                    if (mutableStateFlow.compareAndSet(value, currentState4.copy(found, currentState4.secondsLeft, currentState4.status, currentState4.review))) {
                        return Unit.INSTANCE;
                    }
                } while (true);
            // Gyroscope screen. The copy receives isTablet and the four direction values read from
            // the same currentState6 snapshot, so a retry after a lost race picks up fresh values
            // for them as well.
            case 13:
                iterable = (List) res;
                mutableStateFlow = ((GyroscopeViewModel) target).getMutableState();
                do {
                    value = mutableStateFlow.getValue();
                    GyroscopeState currentState6 = (GyroscopeState) value;
                    Iterator iterator10 = iterable.iterator();
                    while (true) {
                        if (!iterator10.hasNext()) {
                            match = null;
                            break;
                        }
                        Object anyItem12 = iterator10.next();
                        DeviceTestItem it12 = (DeviceTestItem) anyItem12;
                        if (it12.test == TestType.GYROSCOPE) {
                            match = (DeviceTestItem) anyItem12;
                            break;
                        }
                    }
                    DeviceTestItem found = match;
                    if (found == null) {
                        found = new DeviceTestItem(null, null, false, null, null, null, null, 255);
                    }
                    if (mutableStateFlow.compareAndSet(value, currentState6.copy(found, currentState6.isTablet, currentState6.up, currentState6.down, currentState6.left, currentState6.right))) {
                        return Unit.INSTANCE;
                    }
                } while (true);
            // Light-sensor screen in app.devicetest4, which has its own TestState class with the
            // same simple name; the fully qualified name keeps it apart from the class in this
            // package.
            case 14:
                iterable = (List) res;
                mutableStateFlow = ((app.devicetest4.TestViewModel) target).getMutableStateFlow();
                do {
                    value = mutableStateFlow.getValue();
                    app.devicetest4.TestState currentState7 = (app.devicetest4.TestState) value;
                    Iterator iterator11 = iterable.iterator();
                    while (true) {
                        if (!iterator11.hasNext()) {
                            match = null;
                            break;
                        }
                        Object anyItem13 = iterator11.next();
                        DeviceTestItem it13 = (DeviceTestItem) anyItem13;
                        if (it13.test == TestType.LIGHT_SENSOR) {
                            match = (DeviceTestItem) anyItem13;
                            break;
                        }
                    }
                    DeviceTestItem found = match;
                    if (found == null) {
                        found = new DeviceTestItem(null, null, false, null, null, null, null, 255);
                    }
                    // The copy gets the found item, filler values and mask 14.
                    if (mutableStateFlow.compareAndSet(value, app.devicetest4.TestState.copy(currentState7, found, false, 0, 0.0f, 14))) {
                        return Unit.INSTANCE;
                    }
                } while (true);
            // Compass screen, keyed on MAGNETIC_SENSOR. CompassState.copy is called with the found
            // item, filler values and mask 254.
            case 15:
                iterable = (List) res;
                mutableStateFlow = ((CompassViewModel) target).getMutableStateFlow();
                do {
                    value = mutableStateFlow.getValue();
                    CompassState currentState8 = (CompassState) value;
                    Iterator iterator12 = iterable.iterator();
                    while (true) {
                        if (!iterator12.hasNext()) {
                            match = null;
                            break;
                        }
                        Object next = iterator12.next();
                        DeviceTestItem it14 = (DeviceTestItem) next;
                        if (it14.test == TestType.MAGNETIC_SENSOR) {
                            match = (DeviceTestItem) next;
                            break;
                        }
                    }
                    DeviceTestItem found = match;
                    if (found == null) {
                        found = new DeviceTestItem(null, null, false, null, null, null, null, 255);
                    }
                    if (mutableStateFlow.compareAndSet(value, CompassState.copy(currentState8, found, false, null, false, 0.0f, 0, 254))) {
                        return Unit.INSTANCE;
                    }
                } while (true);
            // Proximity screen. As in the gyroscope case, the other fields, isTablet and wasNear,
            // are read from the snapshot and passed back unchanged.
            case 18:
                iterable = (List) res;
                mutableStateFlow = ((ProximityViewModel) target).getMutableState();
                do {
                    value = mutableStateFlow.getValue();
                    DeviceState currentState9 = (DeviceState) value;
                    Iterator iterator14 = iterable.iterator();
                    while (true) {
                        if (!iterator14.hasNext()) {
                            match = null;
                            break;
                        }
                        Object anyItem15 = iterator14.next();
                        DeviceTestItem it15 = (DeviceTestItem) anyItem15;
                        if (it15.test == TestType.PROXIMITY_SENSOR) {
                            match = (DeviceTestItem) anyItem15;
                            break;
                        }
                    }
                    DeviceTestItem found = match;
                    if (found == null) {
                        found = new DeviceTestItem(null, null, false, null, null, null, null, 255);
                    }
                    if (mutableStateFlow.compareAndSet(value, currentState9.copy(found, currentState9.isTablet, currentState9.wasNear))) {
                        return Unit.INSTANCE;
                    }
                } while (true);
            // Flash screen. FlashState.copy takes the item, one boolean filler and mask 2.
            case 8:
                iterable = (List) res;
                mutableStateFlow = ((flash.FlashViewModel) target).getMutableStateFlow();
                do {
                    value = mutableStateFlow.getValue();
                    flash.FlashState copy3 = ((flash.FlashState) value);
                    Iterator iterator7 = iterable.iterator();
                    while (true) {
                        if (!iterator7.hasNext()) {
                            match = null;
                            break;
                        }
                        Object anyItem9 = iterator7.next();
                        DeviceTestItem it9 = (DeviceTestItem) anyItem9;
                        if (it9.test == TestType.FLASH) {
                            match = (DeviceTestItem) anyItem9;
                            break;
                        }
                    }
                    DeviceTestItem found = match;
                    if (found == null) {
                        found = new DeviceTestItem(null, null, false, null, null, null, null, 255);
                    }
                    if (mutableStateFlow.compareAndSet(value, flash.FlashState.copy(copy3, found, false, 2))) {
                        return Unit.INSTANCE;
                    }
                } while (true);
            // Vibration screen, whose view model and state live in device.tests. TestUiState.copy
            // takes the item, two boolean fillers and mask 6.
            case 20:
                iterable = (List) res;
                mutableStateFlow = ((device.tests.TestViewModel) target).getMutableStateFlow();
                do {
                    value = mutableStateFlow.getValue();
                    TestUiState copy6 = ((TestUiState) value);
                    Iterator iterator15 = iterable.iterator();
                    while (true) {
                        if (!iterator15.hasNext()) {
                            match = null;
                            break;
                        }
                        Object anyItem16 = iterator15.next();
                        DeviceTestItem it15 = (DeviceTestItem) anyItem16;
                        if (it15.test == TestType.VIBRATION) {
                            match = (DeviceTestItem) anyItem16;
                            break;
                        }
                    }
                    DeviceTestItem found = match;
                    if (found == null) {
                        found = new DeviceTestItem(null, null, false, null, null, null, null, 255);
                    }
                    if (mutableStateFlow.compareAndSet(value, TestUiState.copy(copy6, found, false, false, 6))) {
                        return Unit.INSTANCE;
                    }
                } while (true);
            // Battery screen, using its own local names value2 and mutableStateFlow3.
            // BatteryState.copy here takes only the old state and the item, with no mask.
            case 2:
                iterable = (List) res;
                MutableStateFlow mutableStateFlow3 = ((app.battery.BatteryScreenModel) target).getMutableStateFlow();
                do {
                    Object value2 = mutableStateFlow3.getValue();
                    app.battery.BatteryState copy = ((app.battery.BatteryState) value2);
                    Iterator batteryIterator = iterable.iterator();
                    while (true) {
                        if (!batteryIterator.hasNext()) {
                            match = null;
                            break;
                        }
                        Object anyItem3 = batteryIterator.next();
                        DeviceTestItem it3 = (DeviceTestItem) anyItem3;
                        if (it3.test == TestType.BATTERY) {
                            match = (DeviceTestItem) anyItem3;
                            break;
                        }
                    }
                    DeviceTestItem found = match;
                    if (found == null) {
                        found = new DeviceTestItem(null, null, false, null, null, null, null, 255);
                    }
                    if (mutableStateFlow3.compareAndSet(value2, app.battery.BatteryState.copy(copy, found))) {
                        return Unit.INSTANCE;
                    }
                } while (true);
            // Wi-Fi screen. WifiState.copy gets the item, two boolean fillers and mask 6, the same
            // shape as the vibration case.
            case 21:
                iterable = (List) res;
                mutableStateFlow = ((wifi.WifiViewModel) target).getMutableStateFlow();
                do {
                    value = mutableStateFlow.getValue();
                    wifi.WifiState copy7 = ((wifi.WifiState) value);
                    Iterator iterator16 = iterable.iterator();
                    while (true) {
                        if (!iterator16.hasNext()) {
                            match = null;
                            break;
                        }
                        Object anyItem17 = iterator16.next();
                        DeviceTestItem it15 = (DeviceTestItem) anyItem17;
                        if (it15.test == TestType.WIFI) {
                            match = (DeviceTestItem) anyItem17;
                            break;
                        }
                    }
                    DeviceTestItem found = match;
                    if (found == null) {
                        found = new DeviceTestItem(null, null, false, null, null, null, null, 255);
                    }
                    if (mutableStateFlow.compareAndSet(value, wifi.WifiState.copy(copy7, found, false, false, 6))) {
                        return Unit.INSTANCE;
                    }
                } while (true);
            // Bluetooth screen. This view model exposes its flow through getStateFlow rather than
            // getMutableStateFlow, but the result is still used through compareAndSet.
            case 4:
                iterable = (List) res;
                mutableStateFlow = ((bluetooth.scan.DeviceTestViewModel) target).getStateFlow();
                do {
                    value = mutableStateFlow.getValue();
                    bluetooth.scan.DeviceTestState current2 = ((bluetooth.scan.DeviceTestState) value);
                    Iterator iterator3 = iterable.iterator();
                    while (true) {
                        if (!iterator3.hasNext()) {
                            match = null;
                            break;
                        }
                        Object anyItem5 = iterator3.next();
                        DeviceTestItem it5 = (DeviceTestItem) anyItem5;
                        if (it5.test == TestType.BLUETOOTH) {
                            match = (DeviceTestItem) anyItem5;
                            break;
                        }
                    }
                    DeviceTestItem found = match;
                    if (found == null) {
                        found = new DeviceTestItem(null, null, false, null, null, null, null, 255);
                    }
                    if (mutableStateFlow.compareAndSet(value, bluetooth.scan.DeviceTestState.copy(current2, found, false, false, null, 14))) {
                        return Unit.INSTANCE;
                    }
                } while (true);
            // GPS screen. The current value is never cast or copied; it only serves as the
            // expected value for compareAndSet, and the new state is built from the found item
            // alone.
            case 12:
                iterable = (List) res;
                mutableStateFlow = ((gps.GpsViewModel) target).getStateFlow();
                do {
                    value = mutableStateFlow.getValue();
                    Iterator iterator9 = iterable.iterator();
                    while (true) {
                        if (!iterator9.hasNext()) {
                            match = null;
                            break;
                        }
                        Object anyItem11 = iterator9.next();
                        DeviceTestItem it11 = (DeviceTestItem) anyItem11;
                        if (it11.test == TestType.GPS) {
                            match = (DeviceTestItem) anyItem11;
                            break;
                        }
                    }
                    DeviceTestItem found = match;
                    if (found == null) {
                        found = new DeviceTestItem(null, null, false, null, null, null, null, 255);
                    }
                    if (mutableStateFlow.compareAndSet(value, new gps.GpsState(found))) {
                        return Unit.INSTANCE;
                    }
                } while (true);
            // NFC screen. The view model class comes from app.nfc and the state class from nfc, so
            // target and the flow value are cast to classes in two different packages.
            case 17:
                iterable = (List) res;
                mutableStateFlow = ((app.nfc.NfcScanViewModel) target).getStateFlow();
                do {
                    value = mutableStateFlow.getValue();
                    nfc.NfcScanState copy5 = ((nfc.NfcScanState) value);
                    Iterator iterator13 = iterable.iterator();
                    while (true) {
                        if (!iterator13.hasNext()) {
                            match = null;
                            break;
                        }
                        Object anyItem14 = iterator13.next();
                        DeviceTestItem it15 = (DeviceTestItem) anyItem14;
                        if (it15.test == TestType.NFC) {
                            match = (DeviceTestItem) anyItem14;
                            break;
                        }
                    }
                    DeviceTestItem found = match;
                    if (found == null) {
                        found = new DeviceTestItem(null, null, false, null, null, null, null, 255);
                    }
                    // The copy gets the item, filler values and mask 62.
                    if (mutableStateFlow.compareAndSet(value, nfc.NfcScanState.copy(copy5, found, false, false, null, false, null, 62))) {
                        return Unit.INSTANCE;
                    }
                } while (true);
            // Call screen, keyed on TestType.CALL. Here the item is the third argument of
            // CallState.copy, after two boolean fillers, followed by one more boolean and mask 11.
            case 5:
                iterable = (List) res;
                mutableStateFlow = ((call.CallViewModel) target).getStateFlow();
                do {
                    value = mutableStateFlow.getValue();
                    call.CallState currentState2 = (call.CallState) value;
                    Iterator iterator4 = iterable.iterator();
                    while (true) {
                        if (!iterator4.hasNext()) {
                            match = null;
                            break;
                        }
                        Object anyItem6 = iterator4.next();
                        DeviceTestItem it6 = (DeviceTestItem) anyItem6;
                        if (it6.test == TestType.CALL) {
                            match = (DeviceTestItem) anyItem6;
                            break;
                        }
                    }
                    DeviceTestItem found = match;
                    if (found == null) {
                        found = new DeviceTestItem(null, null, false, null, null, null, null, 255);
                    }
                    if (mutableStateFlow.compareAndSet(value, call.CallState.copy(currentState2, false, false, found, false, 11))) {
                        return Unit.INSTANCE;
                    }
                } while (true);
            // Reached for any kind without a case, for example 1, 9, 10, 11, 16, 19, a negative
            // number or anything above 21. It throws before target or res is touched.
            default:
                throw new IllegalArgumentException("TestUpdateFlow kind " + kind + " is left out of the build (README)");
        }
    }
}
