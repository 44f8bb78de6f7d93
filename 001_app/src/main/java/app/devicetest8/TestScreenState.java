/*
 * Immutable snapshot of the device test screen. It holds the current device test, the tablet flag,
 * the individual test list with its selected entry, whether the sound has finished, and the volume
 * to restore later. Code never changes a snapshot; it builds a new one with the static copy and
 * publishes it through compareAndSet on the view model's state flow. That flow compares snapshots
 * with equals, so equals and hashCode must cover every field.
 */
package app.devicetest8;

import java.util.ArrayList;
import java.util.List;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItem2;
import diagnostic.model.DeviceTestItemCompanion;
import diagnostic.model.IndividualDeviceTestItemCompanion;

import kotlin.jvm.internal.Intrinsics;

/**
 * State of the device test screen.
 */
public final class TestScreenState {
    public final DeviceTestItem currentTest;
    public final boolean isTablet;
    public final List individualLordeTor;
    public final DeviceTestItem2 individualCurrentTest;
    public final boolean soundFinished;
    /**
     * Volume fraction read from the SoundPlayer when the view model is created, and set back on
     * the player once every individual test has a result.
     */
    public final float userVolume;

    static {
        IndividualDeviceTestItemCompanion individualCompanion = DeviceTestItem2.Companion;
        DeviceTestItemCompanion companion = DeviceTestItem.Companion;
    }

    public TestScreenState(DeviceTestItem currentTest, boolean isTablet, List individualLordeTor,
            DeviceTestItem2 individualCurrentTest, boolean soundFinished, float userVolume) {
        this.currentTest = currentTest;
        this.isTablet = isTablet;
        this.individualLordeTor = individualLordeTor;
        this.individualCurrentTest = individualCurrentTest;
        this.soundFinished = soundFinished;
        this.userVolume = userVolume;
    }

    // Fields whose bit is set in mask keep the value of state; without bit 0x10 soundFinished becomes true.
    public static TestScreenState copy(TestScreenState state, DeviceTestItem currentTest, boolean isTablet,
            ArrayList individualLordeTor, DeviceTestItem2 individualCurrentTest, float userVolume, int mask) {
        // Example: mask 55 (0x37) sets bits 1, 2, 4, 0x10 and 0x20, so only individualCurrentTest
        // takes the argument. Mask 29 leaves bits 2 and 0x20 clear, so isTablet and userVolume are
        // replaced.
        DeviceTestItem newCurrentTest = (mask & 1) != 0 ? state.currentTest : currentTest;
        boolean newIsTablet = (mask & 2) != 0 ? state.isTablet : isTablet;
        List newIndividualLordeTor = (mask & 4) != 0 ? state.individualLordeTor : individualLordeTor;
        DeviceTestItem2 newIndividualCurrentTest = (mask & 8) != 0 ? state.individualCurrentTest : individualCurrentTest;
        // No argument can make soundFinished false. A copy either keeps the old value or sets
        // true, so only the constructor produces false.
        boolean newSoundFinished = (mask & 0x10) != 0 ? state.soundFinished : true;
        float newUserVolume = (mask & 0x20) != 0 ? state.userVolume : userVolume;
        return new TestScreenState(newCurrentTest, newIsTablet, newIndividualLordeTor, newIndividualCurrentTest,
                newSoundFinished, newUserVolume);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TestScreenState)) {
            return false;
        }
        TestScreenState other = (TestScreenState) o;
        if (!Intrinsics.areEqual(currentTest, other.currentTest)) {
            return false;
        }
        if (isTablet != other.isTablet) {
            return false;
        }
        if (!Intrinsics.areEqual(individualLordeTor, other.individualLordeTor)) {
            return false;
        }
        if (!Intrinsics.areEqual(individualCurrentTest, other.individualCurrentTest)) {
            return false;
        }
        if (soundFinished != other.soundFinished) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        return Float.compare(userVolume, other.userVolume) == 0;
    }

    @Override
    public final int hashCode() {
        // hashCode is called directly on currentTest, individualLordeTor and
        // individualCurrentTest, so none of them may be null when hashing.
        int hash = (currentTest.hashCode() * 31 + Boolean.hashCode(isTablet)) * 31;
        int listHash = (individualLordeTor.hashCode() + hash) * 31;
        int currentHash = ((individualCurrentTest.hashCode() + listHash) * 31 + Boolean.hashCode(soundFinished)) * 31;
        return Float.hashCode(userVolume) + currentHash;
    }

    @Override
    public final String toString() {
        // The text starts with "State(", not the class name.
        return "State(currentTest=" + currentTest + ", isTablet=" + isTablet + ", individualLordeTor="
                + individualLordeTor + ", individualCurrentTest=" + individualCurrentTest + ", soundFinished="
                + soundFinished + ", userVolume=" + userVolume + ")";
    }
}
