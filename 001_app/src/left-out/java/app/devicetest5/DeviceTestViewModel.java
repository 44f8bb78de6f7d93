package app.devicetest5;

import E5.u_2;

import app.activation.UtilRepository;
import app.device.AgentLogger;
import app.device.AudioRecorder;
import app.device.SoundPlayer;

import d6.v_2;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItem2;
import diagnostic.model.IndividualTestType;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

import g6.H_2;
import g6.s_2;
import g6.t_2;
import g6.x_2;
import g6.y_2;

import repository.DeviceRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * All state writes here loop while f returns false, rebuilding the copy from a fresh read on each
 * pass.
 */
public final class DeviceTestViewModel extends y3.b_2 {
    public final String id;
    public final s_2 lordeTor;
    public final s_2 individualLordeTor;
    public final SoundPlayer soundManager;
    public final AudioRecorder audioRecorder;
    public final UtilRepository utilRepository;
    public final DeviceRepository deviceRepository;
    public final AgentLogger agentLogger;
    public final x_2 eventChannel = y_2.a(0, 0, null, 7);
    public final X1.a_2 eventFlow = new X1.a_2(11, eventChannel);

    public DeviceTestViewModel(String id,
                               s_2 lordeTor,
                               s_2 individualLordeTor,
                               SoundPlayer soundManager,
                               AudioRecorder audioRecorder,
                               UtilRepository utilRepository,
                               DeviceRepository deviceRepository,
                               AgentLogger agentLogger) {
        // Starting state uses blank test items, permission false, volume 0.0F and a saved path
        // paired with IndividualTestType.NONE.
        super(new DeviceTestState(new DeviceTestItem(null, null, false,
                null, null, null, null, 255),
                false,
                u_2.S,
                new DeviceTestItem2(null, null, null, null, false, 63),
                false,
                new D5.g_2(IndividualTestType.NONE, ""),
                0.0F));

        S5.i_2.e(id, "id");
        S5.i_2.e(lordeTor, "lordeTor");
        S5.i_2.e(individualLordeTor, "individualLordeTor");
        S5.i_2.e(soundManager, "soundManager");
        S5.i_2.e(audioRecorder, "audioRecorder");
        S5.i_2.e(utilRepository, "utilRepository");
        S5.i_2.e(deviceRepository, "deviceRepository");
        S5.i_2.e(agentLogger, "agentLogger");
        this.id = id;
        this.lordeTor = lordeTor;
        this.individualLordeTor = individualLordeTor;
        this.soundManager = soundManager;
        this.audioRecorder = audioRecorder;
        this.utilRepository = utilRepository;
        this.deviceRepository = deviceRepository;
        this.agentLogger = agentLogger;
        H_2 mutableState = this.a;
        Object observableStateFlow;
        float volumeFraction;
        do {
            observableStateFlow = mutableState.getValue();
            // The player's volume is read again on each retry, so the stored userVolume matches
            // the most recent read.
            volumeFraction = soundManager.getVolumeFraction();
        } while (!mutableState.f(observableStateFlow, DeviceTestState.copyState((DeviceTestState) observableStateFlow, null, deviceRepository.isTablet(), null, null, false, null, volumeFraction, 61)));
        // Set after the loop so userVolume records the volume from before the test, not this 0.8.
        soundManager.setVolumeFraction(0.8F);
        v_2.s(I6.d_2.w(this), null, new DeviceTestJob(this, null, 0), 3);
        v_2.s(I6.d_2.w(this), null, new DeviceTestJob(this, null, 1), 3);
    }

    /**
     * Logs and then saves the current test's type and result, read from the state at call time, so
     * callers must update the result first.
     */
    public final void finishTest() {
        t_2 state = this.b;
        TestType[] testTypes = new TestType[]{((DeviceTestState) state.S.getValue()).currentTest.test};
        TestResult[] testResults = new TestResult[]{((DeviceTestState) state.S.getValue()).currentTest.result};
        AgentLogger.logTestResult(this.id, testTypes[0], testResults[0]);
        TestType[] testTypes2 = new TestType[]{((DeviceTestState) state.S.getValue()).currentTest.test};
        TestResult[] testResults2 = new TestResult[]{((DeviceTestState) state.S.getValue()).currentTest.result};
        this.utilRepository.saveTestResult(this.id, testTypes2[0], testResults2[0]);
    }

    public final void updateDevices(List devices) {
        t_2 state = this.b;
        // Built once from the current test type; only the match search below repeats on retry.
        ArrayList<DeviceTestItem2> all = this.utilRepository.buildIndividualTests(this.id, ((DeviceTestState) state.S.getValue()).currentTest.test, devices);
        H_2 mutableState = this.a;
        Object observableStateFlow;
        DeviceTestItem2 filteredTest;
        do {
            observableStateFlow = mutableState.getValue();
            Iterator it = all.iterator();
            DeviceTestItem2 deviceTestItem2 = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                DeviceTestItem2 candidate = (DeviceTestItem2) it.next();
                if (candidate.individualTest == ((DeviceTestState) state.S.getValue()).individualCurrentTest.individualTest) {
                    deviceTestItem2 = candidate;
                    break;
                }
            }
            filteredTest = deviceTestItem2;
        } while (!mutableState.f(observableStateFlow, DeviceTestState.copyState((DeviceTestState) observableStateFlow, null, false, all, filteredTest == null ? new DeviceTestItem2(null, null, null, null, false, 63) : filteredTest, false, null, 0.0F, 115)));
    }
}
