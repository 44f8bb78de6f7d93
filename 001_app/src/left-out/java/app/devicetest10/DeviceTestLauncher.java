package app.devicetest10;

import app.activation.UtilRepository;

import base.Unit;

import app.battery.BatteryScreen;

import biometric.BiometricScreen;

import bluetooth.BluetoothScreen;

import bluetooth.scan.BluetoothScanScreen;

import H5.Continuation;

import camera.core.RegexFinder;

import defaulttest.DefaultTestScreen;

import devicecheck.SpeakersScreen;

import diagnostic.model.TestResult;
import diagnostic.model.TestType;

import display.DisplayScreen;

import app.parcel.ParcelException;

import fingerprint.FingerprintScreen;

import flash.FlashScreen;

import flow.DeviceTestSource;
import flow.MutableStateFlow;

import frontcamera.FrontCameraScreen;

import functions.Function2;

import gps.GpsScreen;

import gyroscope.GyroscopeScreen;

import java.util.List;

import magnetometer.MagnetometerScreen;

import microphone.MicrophoneScreen;

import multitouch.MultiTouchScreen;

import navigation.stack.NavigationStack;

import network.NetworkScreen;

import nfc.NfcScreen;

import ratecall.RateCallScreen;

import rearcamera.RearCameraScreen;

import results.TestFlow;

import runtime.Intrinsics;

import screens.Screen;

import app.cameratest.DeviceTestSelectedScreen;

import sensors.SensorsScreen;

import speedtest.SpeedTestScreen;

import suspendlambdas.ContinuationImpl;

import systeminfo.SystemInfoScreen;

import touchpoint.TouchPointScreen;

import vibration.VibrationScreen;

import wifi.WifiScreen;

import wireless.WirelessScreen;

/**
 * Handles one UiAction. OnRunDeviceTest pushes the matching test screen, and OnSkip either
 * finishes the current test as skipped or pops. Any other action throws.
 */
public final class DeviceTestLauncher extends ContinuationImpl implements Function2 {
    public Object result;
    public final DeviceTestScreen params;
    public final NavigationStack sink;
    public final UtilRepository utilRepository;
    public final DeviceTestSource testResults;
    public final DeviceTestViewModel viewModel;

    /**
     * The 2 passed up matches the two arguments of invoke.
     */
    public DeviceTestLauncher(DeviceTestScreen params, NavigationStack sink, UtilRepository utilRepository, DeviceTestSource lordeTor, DeviceTestViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.params = params;
        this.sink = sink;
        this.utilRepository = utilRepository;
        this.testResults = lordeTor;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        // Each call builds a new instance holding the action in result, so calls never share
        // per-action state.
        DeviceTestLauncher deviceTestLauncher = (DeviceTestLauncher)create((Continuation)continuation, (UiAction)object);
        Unit unit = Unit.INSTANCE;
        // invoke always returns Unit, whatever invokeSuspend returns.
        deviceTestLauncher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object object2) {
        DeviceTestLauncher deviceTestLauncher = new DeviceTestLauncher(this.params, this.sink, this.utilRepository, this.testResults, this.viewModel, continuation);
        deviceTestLauncher.result = object2;
        return deviceTestLauncher;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Screen screen;
        DeviceTestScreen params = this.params;
        String screenId = params.screenId;
        UiAction uiAction = (UiAction)this.result;
        // A failure carried by the resumed value is rethrown before any navigation happens.
        RegexFinder.throwOnFailure(object);
        NavigationStack sink = this.sink;
        final int i = 0;
        if (uiAction instanceof OnRunDeviceTest) {
            TestType test = ((OnRunDeviceTest)uiAction).test;
            // Pick the screen for the selected test by its position in the enum.
            switch (test.ordinal()) {
                // The case numbers follow TestType's declaration order, so reordering or inserting
                // enum constants changes which screen each test opens.
                case 0: {
                    screen = new SystemInfoScreen(screenId);
                    break;
                }
                case 1: {
                    screen = new DisplayScreen(screenId);
                    break;
                }
                case 2: {
                    screen = new MultiTouchScreen(screenId);
                    break;
                }
                case 3: {
                    screen = new SensorsScreen(screenId);
                    break;
                }
                case 5: {
                    screen = new TouchPointScreen(screenId);
                    break;
                }
                case 6: {
                    screen = new BatteryScreen(screenId);
                    break;
                }
                case 7: {
                    screen = new RearCameraScreen(screenId);
                    break;
                }
                case 8: {
                    screen = new FrontCameraScreen(screenId);
                    break;
                }
                case 9: {
                    screen = new SpeakersScreen(screenId);
                    break;
                }
                case 10: {
                    // This is the only dedicated screen that also receives the test type.
                    screen = new DeviceTestSelectedScreen(screenId, test);
                    break;
                }
                case 11: {
                    screen = new MagnetometerScreen(screenId);
                    break;
                }
                case 12: {
                    screen = new GpsScreen(screenId);
                    break;
                }
                case 13: {
                    screen = new WifiScreen(screenId);
                    break;
                }
                case 14: {
                    screen = new VibrationScreen(screenId);
                    break;
                }
                case 15: {
                    screen = new MicrophoneScreen(screenId);
                    break;
                }
                case 16: {
                    screen = new WirelessScreen(screenId);
                    break;
                }
                case 17: {
                    screen = new FingerprintScreen(screenId);
                    break;
                }
                case 18: {
                    screen = new NfcScreen(screenId);
                    break;
                }
                case 20: {
                    screen = new BiometricScreen(screenId);
                    break;
                }
                case 21: {
                    screen = new DefaultTestScreen(screenId);
                    break;
                }
                case 22: {
                    screen = new NetworkScreen(screenId);
                    break;
                }
                case 23: {
                    screen = new FlashScreen(screenId);
                    break;
                }
                case 24: {
                    screen = new RateCallScreen(screenId);
                    break;
                }
                case 25: {
                    screen = new BluetoothScreen(screenId);
                    break;
                }
                case 26: {
                    screen = new BluetoothScanScreen(screenId);
                    break;
                }
                case 27: {
                    screen = new GyroscopeScreen(screenId);
                    break;
                }
                case 31: {
                    screen = new SpeedTestScreen(screenId);
                    break;
                }
                default: {
                    // Ordinals without a case (4, 19, 28 to 30, and anything above 31) open a
                    // generic DeviceTestScreen for the test, with its last two arguments null.
                    screen = new DeviceTestScreen(screenId, test, null, null);
                }
            }
            sink.push(screen);
        } else if (Intrinsics.areEqual(uiAction, OnSkip.INSTANCE)) {
            // In a test session, skipping records SKIPPED and hands the next step to TestFlow.
            // Outside one, it only leaves this screen.
            if (this.utilRepository.isTestSession(screenId)) {
                String str = this.params.screenId;
                // The source must really be a MutableStateFlow, otherwise this cast throws
                // ClassCastException.
                List list = (List)((MutableStateFlow)this.testResults).getValue();
                DeviceTestState state = (DeviceTestState)this.viewModel.state.flow.getValue();
                // The skipped test comes from the view model's current state, not from the action
                // or params.
                TestType test2 = state.currentTest.test;
                TestResult testResult = TestResult.SKIPPED;
                TestFlow.finishTest(sink, str, list, this.utilRepository, test2, testResult);
            } else {
                sink.pop();
            }
        } else {
            // Reaching this ends the coroutine with an exception instead of ignoring the action.
            throw new ParcelException(i);
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
