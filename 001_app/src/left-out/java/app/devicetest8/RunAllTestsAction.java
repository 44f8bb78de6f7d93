/*
 * Holds four flags, a DeviceTestItem2 and the onStart and onFinish callbacks, all set in the
 * constructor. Each d call passes them unchanged to DeviceTestComposables.DeviceTestItemRow,
 * together with the composer taken from the first argument. The change flags handed on come from
 * p_2.E(1), and the call always returns D5.p_2.a.
 */
package app.devicetest8;

import app.util.DeviceTestComposables;

import app.ui2.F_2;
import app.ui2.p_2;

import diagnostic.model.DeviceTestItem2;

import R5.c_2;
import R5.e_2;

public final class RunAllTestsAction implements e_2 {
    public final boolean soundEnabled;
    public final boolean speakerEnabled;
    public final boolean autoPlay;
    public final boolean muted;
    public final DeviceTestItem2 test;
    public final c_2 onStart;
    public final c_2 onFinish;

    public RunAllTestsAction(boolean soundEnabled, boolean speakerEnabled, boolean autoPlay, boolean muted,
            DeviceTestItem2 test, c_2 onStart, c_2 onFinish, int changed) {
        this.soundEnabled = soundEnabled;
        this.speakerEnabled = speakerEnabled;
        this.autoPlay = autoPlay;
        this.muted = muted;
        this.test = test;
        this.onStart = onStart;
        this.onFinish = onFinish;
    }

    @Override
    public final Object d(Object o, Object o1) {
        // The first argument must be an F_2 composer; any other type fails here with
        // ClassCastException.
        F_2 composer = (F_2) o;
        int changed = p_2.E(1);
        DeviceTestComposables.DeviceTestItemRow(soundEnabled, speakerEnabled, autoPlay, muted, test, onStart,
                onFinish, composer, changed);
        return D5.p_2.a;
    }
}
