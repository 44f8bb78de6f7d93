/*
 * Dispatches one suspend callback on an integer kind fixed at construction, and each kind casts
 * the stored target and the incoming res to its own types before acting on them. Most list kinds
 * pick the first DeviceTestItem whose test matches a wanted TestType. They write that item into a
 * view model's MutableStateFlow through a read, copy and compareAndSet loop that repeats until no
 * other writer has changed the state in between. Other kinds pass a list to a controller, set a
 * slider value, apply add and remove changes to an event collection, start stylus handwriting, or
 * start QR scanning while a flag tracks progress. Every path returns Unit.INSTANCE except kind 19,
 * which throws.
 */
package app.devicecheck;

import base.Unit;

import lang.RegexWrapper;

import ui.NetworkState;

import app.dispatch.MultiLambda;

import android.os.Build;

import flow.MutableStateFlow;

import flow.SuspendFunction;

import H5.Continuation;

import flowabort.SuspendMarker;

import app.util.AppUtils;

import app.qrscan.ScanViewModel;

import autofocus.ScanState;



import app.auth.biometric.BiometricViewModel;

import app.auth.biometric.BiometricState;

import bluetooth.DeviceTestViewModel;

import bluetooth.DeviceTestState;

import call.CallViewModel;

import call.CallState;

import app.game.GameViewModel;

import app.game.GameState;

import app.screen.watch.ScreenModelCounter;

import displaycolors.ScreenCounterState;

import flash.FlashViewModel;

import flash.FlashState;

import app.camera2.CameraViewModel;

import app.camera2.CameraUiState;

import gps.GpsViewModel;

import gps.GpsState;

import gyroscope.GyroscopeViewModel;

import gyroscope.GyroscopeState;

import lightsensor.LightSensorViewModel;

import lightsensor.LightSensorState;

import app.tracking.CompassViewModel;

import app.tracking.CompassState;

import app.nfc.NfcScanViewModel;

import nfc.NfcScanState;

import proximity.ProximityViewModel;

import app.devicetest7.DeviceState;

import vibration.VibrationViewModel;

import device.tests.TestUiState;

import wifi.WifiViewModel;

import wifi.WifiState;

import itemlist.ItemListViewModel;

import itemlist.ItemListState;

import testlist.TestListViewModel;

import testlist.TestListState;

import app.lordetor.DeviceTestController;

import screenstate.ScreenStateController;

import camera.ReadyState;

import qrscanner.QrScannerPlugin;

import app.atomic.AtomicFlag;

import editor.EditorHolder;

import app.camera3.ScanEvent;

import diagnostic.model.DeviceTestItem;

import diagnostic.model.TestType;

import interaction.Change;

import interaction.Added;

import interaction.Inserted;

import interaction.Appended;

import interaction.Removed;

import interaction.Deleted;

import interaction.Dropped;

import interaction.Cleared;

import observable.EventCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One suspend callback whose behaviour is chosen by kind. The target must be the type that the
 * matching case casts it to, and res must be the value that case expects, or the cast throws
 * ClassCastException. Any kind outside 0 to 25 falls to the default branch and is handled as a QR
 * scanner start.
 */
public final class TestUpdateFlow implements SuspendFunction {
    /**
     * Selects the branch in invokeSuspend. It is final and set once, so one instance always takes
     * the same branch on every call.
     */
    public final int kind;
    /**
     * The receiver that every branch casts to its own type. It must match the kind given with it,
     * because no branch checks the type before casting.
     */
    public final Object target;

    public TestUpdateFlow(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs the branch for kind against res. Every path that returns gives back Unit.INSTANCE, so
     * the caller gets no data from the call, only its effect on target.
     */
    @Override
    public final Object invokeSuspend(Object res, Continuation cont) {
        Iterable iterable;
        MutableStateFlow mutableStateFlow;
        Object value;
        // Shared by all search branches. It holds the first list item whose test matched, or null
        // once the list runs out, which includes an empty list.
        DeviceTestItem match;
        switch (kind) {
            // Kinds 0, 2, 3, 4, 6, 7, 8, 13, 5, 12, 14, 15, 17, 18, 20 and 21 are in src/main at the same path.
            case 1:
                iterable = (List) res;
                // The flow reference is taken once, but its value is read again at the top of
                // every retry, so each attempt copies the newest state.
                mutableStateFlow = ((ScanViewModel) target).state;
                // Same read, search and compareAndSet retry as kind 0, looking for AUTOFOCUS and
                // writing into the scan state.
                do {
                    // If another writer replaces the state between this read and the compareAndSet
                    // below, compareAndSet returns false and the search and copy run again against
                    // the newer value. The loop ends only on a successful swap.
                    value = mutableStateFlow.getValue();
                    ScanState current = (ScanState) value;
                    Iterator iterator2 = iterable.iterator();
                    while (true) {
                        if (!iterator2.hasNext()) {
                            match = null;
                            break;
                        }
                        Object anyItem2 = iterator2.next();
                        DeviceTestItem it2 = (DeviceTestItem) anyItem2;
                        // Compares by reference with ==, which is how enum constants match. The
                        // break keeps the first AUTOFOCUS item when the list holds more than one.
                        if (it2.test == TestType.AUTOFOCUS) {
                            match = (DeviceTestItem) anyItem2;
                            break;
                        }
                    }
                    DeviceTestItem found = match;
                    if (found == null) {
                        // An empty list, or one without the wanted test, still yields a non-null
                        // item, so the state always receives some DeviceTestItem rather than null.
                        found = new DeviceTestItem(null, null, false, null, null, null, null, 255);
                    }
                    // The copy is built from current, the same snapshot that compareAndSet checks
                    // against, so a successful swap never overwrites a change it did not see.
                    if (mutableStateFlow.compareAndSet(value, ScanState.copy(current, found, false, false, false, false, 126))) {
                        return Unit.INSTANCE;
                    }
                } while (true);
            case 9:
                iterable = (List) res;
                // Each pass below searches the same res list from its start. Only the state
                // snapshot differs between retries.
                mutableStateFlow = ((CameraViewModel) target).state;
                // Same retry pattern, looking for FRONT_CAMERA only, so a back camera entry in the
                // list is never selected here.
                do {
                    value = mutableStateFlow.getValue();
                    CameraUiState currentState5 = (CameraUiState) value;
                    Iterator iterator8 = iterable.iterator();
                    while (true) {
                        if (!iterator8.hasNext()) {
                            match = null;
                            break;
                        }
                        Object anyItem10 = iterator8.next();
                        DeviceTestItem it10 = (DeviceTestItem) anyItem10;
                        if (it10.test == TestType.FRONT_CAMERA) {
                            match = (DeviceTestItem) anyItem10;
                            break;
                        }
                    }
                    DeviceTestItem found = match;
                    if (found == null) {
                        found = new DeviceTestItem(null, null, false, null, null, null, null, 255);
                    }
                    if (mutableStateFlow.compareAndSet(value, CameraUiState.copy(currentState5, found, false, false, false, false, null, 254))) {
                        return Unit.INSTANCE;
                    }
                } while (true);
            case 10:
                // target must be an EditorHolder, and its view is the one handed to the input
                // method manager.
                EditorHolder delegate = (EditorHolder) target;
                // startStylusHandwriting is called only on API level 34 and above. On lower levels
                // this case returns without doing anything.
                if (Build.VERSION.SDK_INT >= 34) {
                    // inputMethodManager() is called on every run at level 34 and above. res is
                    // not read in this branch.
                    delegate.inputMethodManager().startStylusHandwriting(delegate.view);
                }
                return Unit.INSTANCE;
            case 11:
                NetworkState p1 = (NetworkState) target;
                // res must be a Number. Its float value goes to the slider as is, and this case
                // does no clamping or rounding.
                float growFactor = ((Number) res).floatValue();
                p1.slider.setValue(growFactor);
                return Unit.INSTANCE;
            case 16:
                // res must be a Change. A null res passes the cast but fails every instanceof
                // test, so the collection stays as it was.
                Change change = (Change) res;
                EventCollection interactions = (EventCollection) target;
                // Added, Inserted and Appended store the change object itself. Removed, Deleted,
                // Dropped and Cleared instead remove the item they carry. Any other Change type
                // falls through every branch and is ignored.
                if (change instanceof Added) {
                    interactions.add(change);
                } else {
                    if (change instanceof Removed) {
                        // Removal uses the carried item rather than the change object, so it
                        // removes something other than what the adding branches store.
                        interactions.remove(((Removed) change).item);
                    } else {
                        if (change instanceof Inserted) {
                            interactions.add(change);
                        } else {
                            if (change instanceof Deleted) {
                                interactions.remove(((Deleted) change).item);
                            } else {
                                if (change instanceof Appended) {
                                    interactions.add(change);
                                } else {
                                    if (change instanceof Dropped) {
                                        interactions.remove(((Dropped) change).item);
                                    } else if (change instanceof Cleared) {
                                        interactions.remove(((Cleared) change).item);
                                    }
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            case 19:
                ((RegexWrapper) target).value = res;
                // The value is stored before the throw, so res is already in the wrapper when the
                // exception leaves this method. The marker carries this callback instance, and
                // this branch never returns normally.
                throw new SuspendMarker(this);
            case 22:
                // The list goes to the controller as it is. No search or state update happens
                // here, unlike kinds 1 and 9.
                List devices = (List) res;
                ((DeviceTestController) target).updateDevices(devices);
                return Unit.INSTANCE;
            case 23:
                // The same hand-off as kind 22, but to a ScreenStateController's update method.
                List p22 = (List) res;
                ((ScreenStateController) target).update(p22);
                return Unit.INSTANCE;
            case 24:
                List filteredDevices = (List) res;
                ItemListViewModel vm = (ItemListViewModel) target;
                // Resolution runs once, outside the retry loop. A failed compareAndSet therefore
                // retries with the same resolved list instead of resolving again.
                ArrayList tests = vm.resolver.resolve(vm.key, filteredDevices);
                MutableStateFlow mutableStateFlow4 = vm.state;
                do {
                    // Each retry compares against this fresh snapshot, while tests stays the same
                    // list object across retries.
                    Object asyncResult = mutableStateFlow4.getValue();
                    ItemListState currentState10 = (ItemListState) asyncResult;
                    Iterable list4 = tests;
                    Iterator iterator17 = list4.iterator();
                    while (true) {
                        if (!iterator17.hasNext()) {
                            match = null;
                            break;
                        }
                        Object anyItem18 = iterator17.next();
                        DeviceTestItem it16 = (DeviceTestItem) anyItem18;
                        // The match uses the view model's own testType instead of a fixed
                        // TestType, so which item is selected depends on how that view model was
                        // set up.
                        if (it16.test == vm.testType) {
                            match = (DeviceTestItem) anyItem18;
                            break;
                        }
                    }
                    DeviceTestItem selected = match;
                    if (selected == null) {
                        selected = new DeviceTestItem(null, null, false, null, null, null, null, 255);
                    }
                    // Only the selected item goes into the new state here. Kind 25 also stores the
                    // resolved list.
                    if (mutableStateFlow4.compareAndSet(asyncResult, ItemListState.copy(currentState10, selected, false, 5))) {
                        return Unit.INSTANCE;
                    }
                } while (true);
            case 25:
                List filteredDevices2 = (List) res;
                TestListViewModel vm2 = (TestListViewModel) target;
                // As in kind 24, the list is resolved once and reused on every retry of the loop
                // below.
                ArrayList allTests = vm2.utilRepository.resolve(vm2.testId, filteredDevices2);
                MutableStateFlow mutableStateFlow5 = vm2.state;
                do {
                    Object asyncResult2 = mutableStateFlow5.getValue();
                    TestListState currentState11 = (TestListState) asyncResult2;
                    Iterable list5 = allTests;
                    Iterator iterator18 = list5.iterator();
                    while (true) {
                        if (!iterator18.hasNext()) {
                            match = null;
                            break;
                        }
                        Object anyItem19 = iterator18.next();
                        DeviceTestItem it17 = (DeviceTestItem) anyItem19;
                        // vm2.selectedTest is read on every pass, so the wanted test is whatever
                        // that field holds at that moment.
                        if (it17.test == vm2.selectedTest) {
                            match = (DeviceTestItem) anyItem19;
                            break;
                        }
                    }
                    DeviceTestItem selected2 = match;
                    if (selected2 == null) {
                        selected2 = new DeviceTestItem(null, null, false, null, null, null, null, 255);
                    }
                    // Besides the selected item, the whole resolved list is written into the state
                    // in the same update, so the list and the selection are never set apart from
                    // each other.
                    if (mutableStateFlow5.compareAndSet(asyncResult2, TestListState.copy(currentState11, allTests, selected2, false, 4))) {
                        return Unit.INSTANCE;
                    }
                } while (true);
            default:
                // In the default branch res must be a ReadyState and target a QrScannerPlugin. The
                // ScanEvent comes from the state, not from the plugin.
                ReadyState state = (ReadyState) res;
                QrScannerPlugin plugin = (QrScannerPlugin) target;
                ScanEvent controller = state.controller;
                AtomicFlag scanning = plugin.scanning;
                // The flag is set before enableQrScanner runs, so it already reads 1 while that
                // call is in progress.
                scanning.value = 1;
                try {
                    // The plugin is wrapped in a MultiLambda and passed together with the
                    // ScanEvent taken from the ready state. Returning here leaves the flag at 1.
                    AppUtils.enableQrScanner(controller, new MultiLambda(20, plugin));
                    return Unit.INSTANCE;
                } catch (Exception e) {
                    // The text is built with getMessage. When that is null, the string
                    // concatenation appends the word null.
                    String message = "QRScannerPlugin: Failed to start scanning: " + e.getMessage();
                    System.out.println((Object) message);
                    // A failed start sets the flag back to 0 so it does not stay at 1. The
                    // exception is printed and swallowed, and this case returns Unit just as a
                    // successful start does.
                    scanning.value = 0;
                    return Unit.INSTANCE;
                }
        }
    }
}
