/*
 * Runs one of several case bodies chosen by caseId. Each body captures two objects in primary and
 * secondary and takes a per-run value in subject. d casts its incoming value to the type its case
 * expects and hands it to n, which builds a fresh FeatureDispatch of the same case carrying the
 * captured objects, with the value as subject. d then calls p on that copy with p_2.a, never on
 * the receiving instance. p does work only in case 2, which calls v_2.s twice over an ActiveTest
 * and TestRun, and in case 21, which turns a Context, LifecycleOwner and CameraConfiguration into
 * a ScanEvent; every other case gets p_2.a back.
 */
package app.devicecheck;

import D5.p_2;
import android.content.Context;
import androidx.lifecycle.LifecycleOwner;
import app.auth.biometric.BiometricScreen;
import app.battery.BatteryFeature;
import app.battery.BatteryScreen;
import app.camera2.FrontCameraFeature;
import app.camera2.ScreenModelHost;
import app.camera3.ScanEvent;
import app.cameratest.DeviceTestSelectedScreen;
import app.cameratest.IndividualDeviceTestScreen;
import app.cameratest.OnResult;
import app.cameratest.OnResultIndividualDeviceTest;
import app.cameratest.OnResultRearCameraTest;
import app.common.ScreenPredicate;
import app.devicetest.DeviceTestHubScreen;
import app.devicetest.ui.DeviceTestUiFeature;
import app.devicetest.ui.DeviceTestUiScreen;
import app.devicetest10.DeviceTestScreen;
import app.devicetest2.GyroscopeFeature;
import app.devicetest2.GyroscopeScreen;
import app.devicetest3.HardwareButtonsFeature;
import app.devicetest3.HardwareButtonsScreen;
import app.devicetest4.LightSensorFeature;
import app.devicetest4.LightSensorScreen;
import app.devicetest5.TestScreen;
import app.devicetest6.MultitouchFeature;
import app.devicetest6.ScreenContent;
import app.devicetest7.ProximityFeature;
import app.devicetest7.ProximitySensorScreen;
import app.devicetest8.DeviceTest8Screen;
import app.devicetest9.TouchscreenFeature;
import app.devicetest9.TouchscreenScreen;
import app.lordetor.DeviceTestEvent;
import app.lordetor.RunTestEvent;
import app.lordetor.ScreenModelProvider;
import app.lordetor.TestEvent;
import app.lordetor.TestResultEvent;
import app.error.UnexpectedStateException;
import app.feature.NoTestFeature;
import app.feature.TestFeature;
import app.feature.TestFeatureEvent;
import app.feature.TestFeatureSelected;
import app.flash.FlashFeature;
import app.flash.FlashScreen;
import app.flow.LaunchCollector;
import app.flow.TestRun;
import app.game.GameFeature;
import app.game.StartScreenContent;
import app.gps.GpsFeature;
import app.gps.GpsScreen;
import navigation.stack.NavigationStack;
import app.nfc.ServiceScreen;
import app.qrscan.QrScanFeature;
import app.qrscan.QrScanScreen;
import app.screen.Destination;
import app.screen.state.StatefulScreenModelProvider;
import app.screen.watch.WatchFeature;
import app.screen.watch.WatchScreenContent;
import app.soundtest.SoundTestScreen;
import app.tracking.MagneticSensorFeature;
import app.tracking.MagneticSensorScreen;
import app.wifi.WifiFeature;
import app.wifi.WifiScreen;
import bluetooth.scan.BluetoothScanScreen;
import camera.CameraConfiguration;
import camera.config.AspectRatio;
import camera.config.CameraDeviceType;
import camera.config.CameraLens;
import camera.config.Directory;
import camera.config.FlashMode;
import camera.config.ImageFormat;
import camera.config.QualityPrioritization;
import camera.config.TorchMode;
import camera.extension.CameraInitializer;
import d6.t_2;
import d6.v_2;
import device.tests.VibrationFeature;
import device.tests.VibrationScreen;
import diagnostic.model.TestType;
import pinch.test.PinchFeature;
import pinch.test.PinchScreen;
import pointer.input.ActiveTest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Coroutine body shared by several screens; {@link #caseId} selects which behaviour runs.
 */
public final class FeatureDispatch extends J5.i_2 implements R5.e_2 {
    /**
     * Selects the branch in d, n and p. Values 0 to 22 other than 7 have their own branches in d
     * and n; every other value, 7 included, takes their default branches.
     */
    public final int caseId;
    /**
     * Not final, because it is filled after construction: the four-argument constructor stores the
     * Context here, and n assigns the run's value on each copy it builds. Instances from the
     * numbered-case constructor hold null until n sets it.
     */
    public Object subject;
    /**
     * Its type depends on caseId, as the casts in n show: a NavigationStack in most cases, an
     * ActiveTest in case 2, a LifecycleOwner in case 21.
     */
    public final Object primary;
    /**
     * Per case, the screen or model object paired with primary; a TestRun in case 2, a
     * CameraConfiguration in case 21 and a TestFeatureEvent in the default case.
     */
    public final Object secondary;

    /**
     * Always builds case 21. The Context goes into subject rather than primary, which is where
     * case 21 in n and p reads it back.
     */
    public FeatureDispatch(Context context, LifecycleOwner lifecycleOwner, CameraConfiguration configuration, H5.c_2 continuation) {
        super(2, continuation);
        this.caseId = 21;
        this.subject = context;
        this.primary = lifecycleOwner;
        this.secondary = configuration;
    }

    /**
     * Leaves subject null, since n sets it right after construction. The int i is stored as given,
     * so any value is accepted, though n's default branch only ever produces 23.
     */
    public FeatureDispatch(Object obj, Object obj2, H5.c_2 continuation, int i) {
        super(2, continuation);
        this.caseId = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    @Override
    public final Object d(Object value, Object continuation) {
        switch (this.caseId) {
            case 0:
                return ((FeatureDispatch) n((H5.c_2) continuation, (AccelerometerFeature) value)).p(p_2.a);
            case 1:
                return ((FeatureDispatch) n((H5.c_2) continuation, (QrScanFeature) value)).p(p_2.a);
            case 2:
                return ((FeatureDispatch) n((H5.c_2) continuation, (t_2) value)).p(p_2.a);
            case 3:
                return ((FeatureDispatch) n((H5.c_2) continuation, (BatteryFeature) value)).p(p_2.a);
            case 4:
                return ((FeatureDispatch) n((H5.c_2) continuation, (DeviceTestUiFeature) value)).p(p_2.a);
            case 5:
                return ((FeatureDispatch) n((H5.c_2) continuation, (GameFeature) value)).p(p_2.a);
            case 6:
                return ((FeatureDispatch) n((H5.c_2) continuation, (WatchFeature) value)).p(p_2.a);
            // There is no case 7 here or in n. A caseId of 7 falls to the default branches, which
            // cast value to TestFeature and build a copy whose caseId is 23, not 7.
            case 8:
                return ((FeatureDispatch) n((H5.c_2) continuation, (FrontCameraFeature) value)).p(p_2.a);
            case 9:
                return ((FeatureDispatch) n((H5.c_2) continuation, (GpsFeature) value)).p(p_2.a);
            case 10:
                return ((FeatureDispatch) n((H5.c_2) continuation, (GyroscopeFeature) value)).p(p_2.a);
            case 11:
                return ((FeatureDispatch) n((H5.c_2) continuation, (HardwareButtonsFeature) value)).p(p_2.a);
            case 12:
                return ((FeatureDispatch) n((H5.c_2) continuation, (LightSensorFeature) value)).p(p_2.a);
            case 13:
                return ((FeatureDispatch) n((H5.c_2) continuation, (MagneticSensorFeature) value)).p(p_2.a);
            case 14:
                return ((FeatureDispatch) n((H5.c_2) continuation, (MultitouchFeature) value)).p(p_2.a);
            case 15:
                return ((FeatureDispatch) n((H5.c_2) continuation, (PinchFeature) value)).p(p_2.a);
            case 16:
                return ((FeatureDispatch) n((H5.c_2) continuation, (ProximityFeature) value)).p(p_2.a);
            case 17:
                return ((FeatureDispatch) n((H5.c_2) continuation, (OnResult) value)).p(p_2.a);
            case 18:
                return ((FeatureDispatch) n((H5.c_2) continuation, (TouchscreenFeature) value)).p(p_2.a);
            case 19:
                return ((FeatureDispatch) n((H5.c_2) continuation, (VibrationFeature) value)).p(p_2.a);
            case 20:
                return ((FeatureDispatch) n((H5.c_2) continuation, (WifiFeature) value)).p(p_2.a);
            case 21:
                return ((FeatureDispatch) n((H5.c_2) continuation, (t_2) value)).p(p_2.a);
            case 22:
                return ((FeatureDispatch) n((H5.c_2) continuation, (DeviceTestEvent) value)).p(p_2.a);
            // Covers 23 and every caseId without its own branch, such as 7, 24 or a negative
            // value. A value that is not a TestFeature throws ClassCastException.
            default:
                return ((FeatureDispatch) n((H5.c_2) continuation, (TestFeature) value)).p(p_2.a);
        }
    }

    @Override
    public final H5.c_2 n(H5.c_2 continuation, Object value) {
        switch (this.caseId) {
            case 0:
                FeatureDispatch dispatch = new FeatureDispatch((NavigationStack) this.primary, (AccelerometerScreen) this.secondary, continuation, 0);
                dispatch.subject = value;
                return dispatch;
            case 1:
                FeatureDispatch dispatch2 = new FeatureDispatch((NavigationStack) this.primary, (QrScanScreen) this.secondary, continuation, 1);
                dispatch2.subject = value;
                return dispatch2;
            case 2:
                FeatureDispatch dispatch3 = new FeatureDispatch((ActiveTest) this.primary, (TestRun) this.secondary, continuation, 2);
                dispatch3.subject = value;
                return dispatch3;
            case 3:
                FeatureDispatch dispatch4 = new FeatureDispatch((NavigationStack) this.primary, (BatteryScreen) this.secondary, continuation, 3);
                dispatch4.subject = value;
                return dispatch4;
            case 4:
                FeatureDispatch dispatch5 = new FeatureDispatch((NavigationStack) this.primary, (DeviceTestUiScreen) this.secondary, continuation, 4);
                dispatch5.subject = value;
                return dispatch5;
            case 5:
                FeatureDispatch dispatch6 = new FeatureDispatch((NavigationStack) this.primary, (StartScreenContent) this.secondary, continuation, 5);
                dispatch6.subject = value;
                return dispatch6;
            case 6:
                FeatureDispatch dispatch7 = new FeatureDispatch((NavigationStack) this.primary, (WatchScreenContent) this.secondary, continuation, 6);
                dispatch7.subject = value;
                return dispatch7;
            case 8:
                FeatureDispatch dispatch9 = new FeatureDispatch((NavigationStack) this.primary, (ScreenModelHost) this.secondary, continuation, 8);
                dispatch9.subject = value;
                return dispatch9;
            case 9:
                FeatureDispatch dispatch10 = new FeatureDispatch((NavigationStack) this.primary, (GpsScreen) this.secondary, continuation, 9);
                dispatch10.subject = value;
                return dispatch10;
            case 10:
                FeatureDispatch dispatch11 = new FeatureDispatch((NavigationStack) this.primary, (GyroscopeScreen) this.secondary, continuation, 10);
                dispatch11.subject = value;
                return dispatch11;
            case 11:
                FeatureDispatch dispatch12 = new FeatureDispatch((NavigationStack) this.primary, (HardwareButtonsScreen) this.secondary, continuation, 11);
                dispatch12.subject = value;
                return dispatch12;
            case 12:
                FeatureDispatch dispatch13 = new FeatureDispatch((NavigationStack) this.primary, (LightSensorScreen) this.secondary, continuation, 12);
                dispatch13.subject = value;
                return dispatch13;
            case 13:
                FeatureDispatch dispatch14 = new FeatureDispatch((NavigationStack) this.primary, (MagneticSensorScreen) this.secondary, continuation, 13);
                dispatch14.subject = value;
                return dispatch14;
            case 14:
                FeatureDispatch dispatch15 = new FeatureDispatch((NavigationStack) this.primary, (ScreenContent) this.secondary, continuation, 14);
                dispatch15.subject = value;
                return dispatch15;
            case 15:
                FeatureDispatch dispatch16 = new FeatureDispatch((NavigationStack) this.primary, (PinchScreen) this.secondary, continuation, 15);
                dispatch16.subject = value;
                return dispatch16;
            case 16:
                FeatureDispatch dispatch17 = new FeatureDispatch((NavigationStack) this.primary, (ProximitySensorScreen) this.secondary, continuation, 16);
                dispatch17.subject = value;
                return dispatch17;
            case 17:
                FeatureDispatch dispatch18 = new FeatureDispatch((NavigationStack) this.primary, (IndividualDeviceTestScreen) this.secondary, continuation, 17);
                dispatch18.subject = value;
                return dispatch18;
            case 18:
                FeatureDispatch dispatch19 = new FeatureDispatch((NavigationStack) this.primary, (TouchscreenScreen) this.secondary, continuation, 18);
                dispatch19.subject = value;
                return dispatch19;
            case 19:
                FeatureDispatch dispatch20 = new FeatureDispatch((NavigationStack) this.primary, (VibrationScreen) this.secondary, continuation, 19);
                dispatch20.subject = value;
                return dispatch20;
            case 20:
                FeatureDispatch dispatch21 = new FeatureDispatch((NavigationStack) this.primary, (WifiScreen) this.secondary, continuation, 20);
                dispatch21.subject = value;
                return dispatch21;
            case 21:
                // Ignores value and copies this instance's subject, so the Context given to the
                // four-argument constructor is reused on every run. The value d passed in, cast to
                // t_2, is dropped.
                return new FeatureDispatch((Context) this.subject, (LifecycleOwner) this.primary, (CameraConfiguration) this.secondary, continuation);
            case 22:
                FeatureDispatch dispatch23 = new FeatureDispatch((NavigationStack) this.primary, (ScreenModelProvider) this.secondary, continuation, 22);
                dispatch23.subject = value;
                return dispatch23;
            default:
                // Hard-codes 23, so a copy made from any unlisted caseId carries 23 from then on;
                // for example caseId 30 yields a copy with caseId 23.
                FeatureDispatch dispatch24 = new FeatureDispatch((NavigationStack) this.primary, (TestFeatureEvent) this.secondary, continuation, 23);
                dispatch24.subject = value;
                return dispatch24;
        }
    }

    @Override
    public final Object p(Object result) {
        int kind = this.caseId;
        p_2 unit = p_2.a;
        Object first = this.primary;
        Object second = this.secondary;
        switch (kind) {
            // A null subject fails the instanceof checks in cases 1 to 20 and throws
            // UnexpectedStateException instead of pushing an event.
            case 2:
                H.c_2.G(result);
                // Here subject is the value d passed through n, cast to t_2. Both v_2.s calls get
                // the same scope, ActiveTest and TestRun and differ only in the LaunchCollector
                // variant, 1 and then 2.
                t_2 coroutineScope = (t_2) this.subject;
                ActiveTest activeTest = (ActiveTest) first;
                TestRun testRun = (TestRun) second;
                // Starts two collectors in the scope; the second job is returned
                v_2.s(coroutineScope, null, new LaunchCollector(activeTest, testRun, null, 1), 1);
                return v_2.s(coroutineScope, null, new LaunchCollector(activeTest, testRun, null, 2), 1);
            // Cases 0, 1, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 22 and the default case are in src/main
            // at the same path.
            case 21:
                H.c_2.G(result);
                // The Context, LifecycleOwner and configuration were all captured when the
                // instance was built, so this branch uses nothing from the value given to d.
                Context context = (Context) this.subject;
                LifecycleOwner lifecycleOwner = (LifecycleOwner) first;
                S5.i_2.e(context, "context");
                S5.i_2.e(lifecycleOwner, "lifecycleOwner");
                // Created empty and handed to ScanEvent; the loop below reads it only after the
                // ScanEvent exists, so it runs just the entries present once that constructor
                // returns.
                ArrayList arrayList = new ArrayList();
                CameraConfiguration configuration = (CameraConfiguration) second;
                // Each of the eight required configuration fields is read and passed to S5.i_2.e
                // with its own name string before any object is built.
                FlashMode flashMode = configuration.flashMode;
                S5.i_2.e(flashMode, "flashMode");
                TorchMode torchMode = configuration.torchMode;
                S5.i_2.e(torchMode, "torchMode");
                CameraLens cameraLens = configuration.cameraLens;
                S5.i_2.e(cameraLens, "cameraLens");
                ImageFormat imageFormat = configuration.imageFormat;
                S5.i_2.e(imageFormat, "imageFormat");
                QualityPrioritization prioritization = configuration.prioritization;
                S5.i_2.e(prioritization, "prioritization");
                CameraDeviceType deviceType = configuration.deviceType;
                S5.i_2.e(deviceType, "deviceType");
                AspectRatio aspectRatio = configuration.aspectRatio;
                S5.i_2.e(aspectRatio, "aspectRatio");
                Directory directory = configuration.directory;
                S5.i_2.e(directory, "directory");
                D5.g_2 dimensions = configuration.dimensions;
                D5.g_2 pair;
                // Absent dimensions stay null in the ScanEvent rather than being replaced by some
                // default size.
                if (dimensions != null) {
                    // Copies the optional size pair as boxed integers
                    Integer width = ((Number) dimensions.S).intValue();
                    Integer height = ((Number) dimensions.T).intValue();
                    pair = new D5.g_2(width, height);
                } else {
                    pair = null;
                }
                // Arguments follow ScanEvent's parameter order, which differs from the order the
                // fields were read above: directory comes before deviceType and aspectRatio,
                // followed by the list and the size pair.
                ScanEvent scanEvent = new ScanEvent(context, lifecycleOwner, flashMode, torchMode, cameraLens, imageFormat, prioritization, directory, deviceType, aspectRatio, arrayList, pair);
                int i2 = 0;
                // size is read once before the loop, so entries an initializer appends are not run
                // in this pass. For example, two entries at the start mean two initialize calls,
                // index 0 and then index 1.
                int size = arrayList.size();
                while (i2 < size) {
                    ((CameraInitializer) arrayList.get(i2)).initialize(scanEvent);
                    i2++;
                }
                // The finished ScanEvent is the return value of p and, through d, of the whole
                // run.
                return scanEvent;
        }
        // Every caseId other than 2 and 21 arrives here and yields p_2.a, since cases 2 and 21
        // return from inside their branches.
        return unit;
    }
}
