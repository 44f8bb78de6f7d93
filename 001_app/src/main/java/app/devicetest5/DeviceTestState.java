/*
 * Immutable snapshot of the device test screen: the current test, the tablet flag, the list of
 * individual tests and the current one, record-audio permission, the last saved recording and the
 * user volume. State changes build a new instance through copyState inside compareAndSet loops.
 * equals and hashCode cover all seven fields.
 */
package app.devicetest5;

import java.util.ArrayList;
import java.util.List;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItem2;
import diagnostic.model.DeviceTestItemCompanion;
import diagnostic.model.IndividualDeviceTestItemCompanion;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceTestState {
    public final DeviceTestItem currentTest;
    public final boolean isTablet;
    public final List individualLordeTor;
    public final DeviceTestItem2 individualCurrentTest;
    public final boolean permissionRecordAudioGranted;
    /**
     * Pairs an individual test type with the path of its last recording. The view model starts it
     * as IndividualTestType.NONE with an empty path.
     */
    public final Pair microphoneSavedAudioPath;
    public final float userVolume;

    static {
        IndividualDeviceTestItemCompanion individualDeviceTestItemCompanion = DeviceTestItem2.Companion;
        DeviceTestItemCompanion deviceTestItemCompanion = DeviceTestItem.Companion;
    }

    public DeviceTestState(DeviceTestItem currentTest, boolean isTablet, List individualLordeTor, DeviceTestItem2 individualCurrentTest, boolean permissionRecordAudioGranted, Pair microphoneSavedAudioPath, float userVolume) {
        // A null list throws here. currentTest, individualCurrentTest and microphoneSavedAudioPath
        // are not checked by this constructor.
        Intrinsics.checkNotNullParameter(individualLordeTor, "individualLordeTor");
        this.currentTest = currentTest;
        this.isTablet = isTablet;
        this.individualLordeTor = individualLordeTor;
        this.individualCurrentTest = individualCurrentTest;
        this.permissionRecordAudioGranted = permissionRecordAudioGranted;
        this.microphoneSavedAudioPath = microphoneSavedAudioPath;
        this.userVolume = userVolume;
    }

    // each set bit of i keeps the source's value for the matching field, in declaration order
    public static DeviceTestState copyState(DeviceTestState source, DeviceTestItem item, boolean z, ArrayList newTests, DeviceTestItem2 individualItem, boolean z2, Pair savedAudioPath, float f, int i) {
        // Bit values are 1 currentTest, 2 isTablet, 4 list, 8 individualCurrentTest, 16
        // permission, 32 audio path and 64 volume. For example, 126 = 0b1111110 replaces only
        // currentTest, and 61 = 0b0111101 replaces only isTablet and userVolume.
        DeviceTestItem deviceTestItem = (i & 1) != 0 ? source.currentTest : item;
        boolean z3 = (i & 2) != 0 ? source.isTablet : z;
        List list = (i & 4) != 0 ? source.individualLordeTor : newTests;
        DeviceTestItem2 deviceTestItem2 = (i & 8) != 0 ? source.individualCurrentTest : individualItem;
        boolean z4 = (i & 16) != 0 ? source.permissionRecordAudioGranted : z2;
        Pair audioPath = (i & 32) != 0 ? source.microphoneSavedAudioPath : savedAudioPath;
        float volume = (i & 64) != 0 ? source.userVolume : f;
        source.getClass();
        // These checks see the merged values, so a null argument throws only when its bit is
        // clear.
        Intrinsics.checkNotNullParameter(list, "individualLordeTor");
        Intrinsics.checkNotNullParameter(deviceTestItem2, "individualCurrentTest");
        return new DeviceTestState(deviceTestItem, z3, list, deviceTestItem2, z4, audioPath, volume);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceTestState)) {
            return false;
        }
        DeviceTestState deviceTestState = (DeviceTestState) other;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, which
        // matches Float.hashCode below.
        return Intrinsics.areEqual(this.currentTest, deviceTestState.currentTest) && this.isTablet == deviceTestState.isTablet && Intrinsics.areEqual(this.individualLordeTor, deviceTestState.individualLordeTor) && Intrinsics.areEqual(this.individualCurrentTest, deviceTestState.individualCurrentTest) && this.permissionRecordAudioGranted == deviceTestState.permissionRecordAudioGranted && Intrinsics.areEqual(this.microphoneSavedAudioPath, deviceTestState.microphoneSavedAudioPath) && Float.compare(this.userVolume, deviceTestState.userVolume) == 0;
    }

    public final int hashCode() {
        DeviceTestItem deviceTestItem = this.currentTest;
        // Computes
        // ((((((currentTest*31+isTablet)*31+list)*31+individual)*31+permission)*31+path)*31+volume),
        // using each field's hash in declaration order. int overflow just wraps.
        return Float.hashCode(this.userVolume) + ((this.microphoneSavedAudioPath.hashCode() + combineHash((this.individualCurrentTest.hashCode() + ((this.individualLordeTor.hashCode() + combineHash(deviceTestItem.hashCode() * 31, this.isTablet)) * 31)) * 31, this.permissionRecordAudioGranted)) * 31);
    }

    private static int combineHash(int hash, boolean value) {
        return (hash + Boolean.hashCode(value)) * 31;
    }

    public final String toString() {
        return "State(currentTest=" + this.currentTest + ", isTablet=" + this.isTablet + ", individualLordeTor=" + this.individualLordeTor + ", individualCurrentTest=" + this.individualCurrentTest + ", permissionRecordAudioGranted=" + this.permissionRecordAudioGranted + ", microphoneSavedAudioPath=" + this.microphoneSavedAudioPath + ", userVolume=" + this.userVolume + ')';
    }
}
