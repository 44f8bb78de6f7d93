package app.devicecheck;

import app.common.ScreenPredicate;
import app.devicetest10.DeviceTestScreen;
import app.devicetest2.GyroscopeFeature;
import app.devicetest2.GyroscopeScreen;
import app.devicetest4.LightSensorFeature;
import app.devicetest4.LightSensorScreen;
import app.devicetest6.MultitouchFeature;
import app.devicetest7.ProximityFeature;
import app.devicetest7.ProximitySensorScreen;
import app.devicetest5.TestScreen;
import app.devicetest8.DeviceTest8Screen;
import app.soundtest.SoundTestScreen;
import app.devicetest6.ScreenContent;
import app.devicetest9.TouchscreenFeature;
import app.devicetest9.TouchscreenScreen;
import app.feature.NoTestFeature;
import app.game.GameFeature;
import app.game.StartScreenContent;
import app.feature.TestFeature;
import app.feature.TestFeatureEvent;
import app.feature.TestFeatureSelected;
import app.lordetor.RunTestEvent;
import app.lordetor.ScreenModelProvider;
import app.lordetor.TestEvent;
import app.lordetor.TestResultEvent;
import app.lordetor.UiEvent;
import app.screen.watch.WatchFeature;
import app.tracking.MagneticSensorFeature;
import app.tracking.MagneticSensorScreen;
import app.screen.watch.WatchScreenContent;
import cafe.adriel.voyager.core.screen.Screen;
import cafe.adriel.voyager.navigator.Navigator;
import diagnostic.model.TestType;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;
import pinch.test.PinchFeature;
import pinch.test.PinchScreen;

import device.tests.VibrationFeature;
import app.flash.FlashFeature;
import app.flash.FlashScreen;
import app.auth.biometric.BiometricScreen;
import device.tests.VibrationScreen;
import app.devicetest3.HardwareButtonsFeature;
import app.devicetest3.HardwareButtonsScreen;
import wifi.WifiFeature;
import wifi.WifiScreen;
import app.nfc.NfcEvent;
import app.nfc.NfcStartEvent;
import app.nfc.ServiceScreen;
import app.devicetest.ui.DeviceTestUiScreen;
import call.DeviceTestUiFeature;
import app.gps.GpsFeature;
import app.gps.GpsScreen;
import bluetooth.scan.BluetoothScanScreen;
import app.cameratest.DeviceTestSelectedScreen;
import app.camera2.FrontCameraFeature;
import app.camera2.ScreenModelHost;
import app.qrscan.QrScanFeature;
import app.qrscan.QrScanScreen;
import app.cameratest.IndividualDeviceTestScreen;
import app.cameratest.OnResult;
import app.cameratest.OnResultIndividualDeviceTest;
import app.cameratest.OnResultRearCameraTest;
import java.util.Iterator;
import java.util.List;

/**
 * Coroutine body shared by several screens; {@link #caseId} selects which behaviour runs. The
 * cases of the screens in the build are here; the others wait under src/left-out at the same
 * path (README). None of the bodies suspends, so the body is a FlowCollector of the screen's
 * events.
 */
public final class FeatureDispatch implements FlowCollector<Object> {
    /**
     * Only values 0 through 23 have distinct behaviour. emit sends every larger value to its
     * default branch.
     */
    public final int caseId;
    /**
     * The Navigator in the navigation cases. Its meaning depends on caseId, and each branch casts
     * it again.
     */
    public final Object primary;
    public final Object secondary;

    /**
     * The continuation is not kept: each event runs the body at once.
     */
    public FeatureDispatch(Object obj, Object obj2, Continuation continuation, int i) {
        this.caseId = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    @Override
    public final Object emit(Object subject, Continuation continuation) {
        // Every branch returns unit.
        int kind = this.caseId;
        Unit unit = Unit.INSTANCE;
        Object first = this.primary;
        Object second = this.secondary;
        switch (kind) {
            case 0:
                if (subject instanceof AccelerometerFeature) {
                    ((Navigator) first).push(new TestFeatureEvent(((AccelerometerScreen) second).getId(), TestType.ACCELEROMETER));
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 5:
                // Any other subject, including null, throws instead of pushing an event. The same
                // holds for the other screens' cases.
                if (subject instanceof GameFeature) {
                    ((Navigator) first).push(new TestFeatureEvent(((StartScreenContent) second).getId(), TestType.DEAD_PIXEL));
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 6:
                if (subject instanceof WatchFeature) {
                    ((Navigator) first).push(new TestFeatureEvent(((WatchScreenContent) second).getId(), TestType.DISPLAY_COLORS));
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 7:
                if (subject instanceof FlashFeature) {
                    ((Navigator) first).push(new TestFeatureEvent(((FlashScreen) second).getId(), TestType.FLASH));
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 10:
                // Unlike the type checks in the neighbouring cases, this compares the subject with
                // the shared INSTANCE object. Anything that fails that comparison throws.
                if (Intrinsics.areEqual(subject, GyroscopeFeature.INSTANCE)) {
                    ((Navigator) first).push(new TestFeatureEvent(((GyroscopeScreen) second).getId(), TestType.GYROSCOPE));
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 12:
                if (subject instanceof LightSensorFeature) {
                    ((Navigator) first).push(new TestFeatureEvent(((LightSensorScreen) second).getId(), TestType.LIGHT_SENSOR));
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 13:
                if (subject instanceof MagneticSensorFeature) {
                    ((Navigator) first).push(new TestFeatureEvent(((MagneticSensorScreen) second).getId(), TestType.MAGNETIC_SENSOR));
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 14:
                if (subject instanceof MultitouchFeature) {
                    ((Navigator) first).push(new TestFeatureEvent(((ScreenContent) second).getId(), TestType.MULTITOUCH));
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 15:
                if (subject instanceof PinchFeature) {
                    ((Navigator) first).push(new TestFeatureEvent(((PinchScreen) second).getId(), TestType.PINCH));
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 18:
                if (subject instanceof TouchscreenFeature) {
                    ((Navigator) first).push(new TestFeatureEvent(((TouchscreenScreen) second).getId(), TestType.TOUCHSCREEN));
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 16:
                if (subject instanceof ProximityFeature) {
                    ((Navigator) first).push(new TestFeatureEvent(((ProximitySensorScreen) second).getId(), TestType.PROXIMITY_SENSOR));
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 19:
                if (subject instanceof VibrationFeature) {
                    ((Navigator) first).push(new TestFeatureEvent(((VibrationScreen) second).getId(), TestType.VIBRATION));
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 11:
                if (Intrinsics.areEqual(subject, HardwareButtonsFeature.INSTANCE)) {
                    ((Navigator) first).push(new TestFeatureEvent(((HardwareButtonsScreen) second).getId(), TestType.HARDWARE_BUTTONS));
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 3:
                if (subject instanceof app.battery.BatteryFeature) {
                    ((Navigator) first).push(new TestFeatureEvent(((app.battery.BatteryScreen) second).getId(), TestType.BATTERY));
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 20:
                if (subject instanceof WifiFeature) {
                    ((Navigator) first).push(new TestFeatureEvent(((WifiScreen) second).getId(), TestType.WIFI));
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 24:
                if (subject instanceof NfcEvent) {
                    ((Navigator) first).push(new TestFeatureEvent(((ServiceScreen) second).getId(), TestType.NFC));
                } else if (!(subject instanceof NfcStartEvent)) {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 4:
                if (subject instanceof DeviceTestUiFeature) {
                    ((Navigator) first).push(new TestFeatureEvent(((DeviceTestUiScreen) second).getId(), TestType.CALL));
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 9:
                if (subject instanceof GpsFeature) {
                    ((Navigator) first).push(new TestFeatureEvent(((GpsScreen) second).getId(), TestType.GPS));
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 1:
                if (subject instanceof QrScanFeature) {
                    ((Navigator) first).push(new TestFeatureEvent(((QrScanScreen) second).getId(), TestType.AUTOFOCUS));
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 8:
                if (subject instanceof FrontCameraFeature) {
                    ((Navigator) first).push(new TestFeatureEvent(((ScreenModelHost) second).getId(), TestType.FRONT_CAMERA));
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 17:
                OnResult onResult = (OnResult) subject;
                // An individual-device-test result goes back one screen. A rear-camera result
                // opens the REAR_CAMERA feature under this screen's id. Any other result,
                // including null, throws.
                if (onResult instanceof OnResultIndividualDeviceTest) {
                    ((Navigator) first).pop();
                } else if (onResult instanceof OnResultRearCameraTest) {
                    ((Navigator) first).push(new TestFeatureEvent(((IndividualDeviceTestScreen) second).getId(), TestType.REAR_CAMERA));
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 22:
                // The id comes from the ScreenModelProvider captured when this instance was built.
                // Every branch below opens its screens under that same id.
                String screenId = ((ScreenModelProvider) second).getScreenId();
                UiEvent deviceTestEvent = (UiEvent) subject;
                if (deviceTestEvent instanceof RunTestEvent) {
                    TestType testType = ((RunTestEvent) deviceTestEvent).test;
                    // Only REAR_CAMERA opens DeviceTestSelectedScreen, its lens list. Every other
                    // requested type opens the generic DeviceTestScreen with no extra arguments.
                    if (testType == TestType.REAR_CAMERA) {
                        ((Navigator) first).push(new DeviceTestSelectedScreen(screenId, testType));
                    } else {
                        ((Navigator) first).push(new DeviceTestScreen(screenId, testType, null, null));
                    }
                } else if (deviceTestEvent instanceof TestEvent) {
                    // The report screen (StatefulScreenModelProvider) is left out of the build
                    // (README); no event of this type is sent.
                    throw new NoWhenBranchMatchedException();
                } else if (deviceTestEvent instanceof TestResultEvent) {
                    TestType testType2 = ((TestResultEvent) deviceTestEvent).test;
                    // The chosen screen is pushed first and the TestFeatureEvent for the same id
                    // and type second, so the event ends up on top of the stack.
                    Screen screen = testScreen(screenId, testType2);
                    if (screen != null) {
                        ((Navigator) first).push(screen);
                    }
                    ((Navigator) first).push(new TestFeatureEvent(screenId, testType2));
                } else {
                    // Any event other than RunTestEvent, TestEvent or TestResultEvent, including
                    // null, throws.
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            default:
                // NoTestFeature only pops screens. Any other selected type either pops down to an
                // open DeviceTestScreen or opens a new pair of screens.
                TestFeature testFeature = (TestFeature) subject;
                // The id stored in the captured TestFeatureEvent is shared by both screens pushed
                // below.
                String str = ((TestFeatureEvent) second).id;
                if (testFeature == NoTestFeature.INSTANCE) {
                    popWhile((Navigator) first, new ScreenPredicate(16));
                } else if (testFeature instanceof TestFeatureSelected) {
                    TestType testType3 = ((TestFeatureSelected) testFeature).testType;
                    // REAR_CAMERA takes the branch of the other types: its generic intro's start
                    // opens the lens list again (the pop to its own DeviceTestSelectedScreen is
                    // left out, README).
                    // When no DeviceTestScreen is on the stack, a ScreenModelProvider and then a
                    // DeviceTestScreen are pushed under the same id, leaving the test screen on
                    // top.
                    List items = ((Navigator) first).getItems();
                    // An empty stack skips the scan and goes straight to pushing the new pair.
                    boolean isEmpty = items != null && items.isEmpty();
                    boolean found = false;
                    if (!isEmpty) {
                        Iterator it = items.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            } else if (it.next() instanceof DeviceTestScreen) {
                                popWhile((Navigator) first, new ScreenPredicate(18));
                                // The scan stops at the first DeviceTestScreen found anywhere in
                                // the stack, not only at the top, so popWhile runs at most once.
                                found = true;
                                break;
                            }
                        }
                    }
                    // An open test screen is only popped; nothing new is pushed
                    if (found) {
                        return unit;
                    }
                    ((Navigator) first).push(new ScreenModelProvider(str));
                    ((Navigator) first).push(new DeviceTestScreen(str, testType3, null, null));
                } else {
                    // Any TestFeature other than NoTestFeature or TestFeatureSelected, including
                    // null, throws.
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
        }
    }

    /**
     * The screen of each test type (the TestResultEvent branch of case 22; the intro's start
     * opens the same screen). The switch uses the raw ordinal, so reordering or inserting
     * TestType constants changes which screen opens. Ordinals 4, 19 and 28 to 30 open the generic
     * DeviceTestScreen; null only for NONE, the one type with no screen.
     */
    public static Screen testScreen(String screenId, TestType testType2) {
        Screen screen;
        // Picks the screen for the test type by its ordinal
        switch (testType2.ordinal()) {
            case 0:
                screen = new StartScreenContent(screenId);
                break;
            case 1:
                screen = new ScreenContent(screenId);
                break;
            case 2:
                screen = new PinchScreen(screenId);
                break;
            case 3:
                screen = new TouchscreenScreen(screenId);
                break;
            case 5:
                screen = new app.battery.BatteryScreen(screenId);
                break;
            case 6:
                screen = new ProximitySensorScreen(screenId);
                break;
            case 7:
                screen = new LightSensorScreen(screenId);
                break;
            case 8:
                screen = new MagneticSensorScreen(screenId);
                break;
            case 9:
                screen = new AccelerometerScreen(screenId);
                break;
            case 16:
                screen = new DeviceTest8Screen(screenId);
                break;
            case 17:
                screen = new TestScreen(screenId);
                break;
            case 18:
                screen = new SoundTestScreen(screenId);
                break;
            case 20:
                screen = new app.devicetest.DeviceTestHubScreen(screenId);
                break;
            case 22:
                screen = new GyroscopeScreen(screenId);
                break;
            case 31:
                screen = new WatchScreenContent(screenId);
                break;
            case 12:
                screen = new FlashScreen(screenId);
                break;
            case 21:
                screen = new BiometricScreen(screenId);
                break;
            case 11:
                screen = new ScreenModelHost(screenId);
                break;
            case 13:
                screen = new QrScanScreen(screenId);
                break;
            case 10:
                // The rear camera's lens list; each lens opens its own test.
                screen = new DeviceTestSelectedScreen(screenId, testType2);
                break;
            case 14:
                screen = new VibrationScreen(screenId);
                break;
            case 15:
                screen = new HardwareButtonsScreen(screenId);
                break;
            case 24:
                screen = new WifiScreen(screenId);
                break;
            case 27:
                screen = new ServiceScreen(screenId);
                break;
            case 23:
                screen = new DeviceTestUiScreen(screenId);
                break;
            case 26:
                screen = new GpsScreen(screenId);
                break;
            case 25:
                screen = new BluetoothScanScreen(screenId);
                break;
            case 4:
            case 19:
            case 28:
            case 29:
            case 30:
                screen = new DeviceTestScreen(screenId, testType2, null, null);
                break;
            default:
                screen = null;
                break;
        }
        return screen;
    }

    /** Pops the top screen while [predicate] holds for it; the root stays. */
    private static void popWhile(Navigator navigator, Function1<Screen, Boolean> predicate) {
        navigator.popUntil(screen -> !predicate.invoke(screen));
    }
}
