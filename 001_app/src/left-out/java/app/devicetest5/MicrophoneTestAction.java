/*
 * Carries the three flags, test state and three callbacks of a microphone test row. When d is
 * called, it forwards all seven, plus the first argument and d1.p_2.E(1), to
 * DeviceTestScreens.microphoneTestItem and returns p_2.a.
 */
package app.devicetest5;

import D5.p_2;

import app.ui2.F_2;

import diagnostic.model.DeviceTestItem2;

import screens.DeviceTestScreens;

public final class MicrophoneTestAction implements R5.e_2 {
    public final boolean recordAudio;
    public final boolean playSound;
    public final boolean logResults;
    public final DeviceTestItem2 testState;
    public final R5.c_2 onStart;
    public final R5.a_2 onComplete;
    public final R5.c_2 onFinish;

    public MicrophoneTestAction(boolean recordAudio, boolean playSound, boolean logResults, DeviceTestItem2 testState, R5.c_2 onStart, R5.a_2 onComplete, R5.c_2 onFinish, int changed) {
        this.recordAudio = recordAudio;
        this.playSound = playSound;
        this.logResults = logResults;
        this.testState = testState;
        this.onStart = onStart;
        this.onComplete = onComplete;
        this.onFinish = onFinish;
    }

    @Override
    public final Object d(Object composer, Object changed) {
        // The second argument is unboxed here, so anything other than a non-null Integer throws
        // before the screen call.
        F_2 c = (F_2) composer;
        ((Integer) changed).intValue();
        int i2 = d1.p_2.E(1);
        DeviceTestScreens.microphoneTestItem(this.recordAudio, this.playSound, this.logResults, this.testState, this.onStart, this.onComplete, this.onFinish, c, i2);
        return p_2.a;
    }
}
