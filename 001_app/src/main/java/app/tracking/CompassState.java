/*
 * Immutable snapshot of the compass test: the test item, the device type, the set of reached
 * checkpoint indices, whether all are reached, the latest heading, the current checkpoint and the
 * angle step between checkpoints. copy builds a new state in which each set mask bit keeps the old
 * field and each clear bit takes the passed value. Equality, hashing and the text form cover all
 * seven fields.
 */
package app.tracking;

import java.util.Set;

import diagnostic.model.DeviceTestItemCompanion;
import diagnostic.model.DeviceTestItem;

import kotlin.jvm.internal.Intrinsics;

public final class CompassState {
    public final DeviceTestItem test;
    public final boolean isTablet;
    public final Set reachedCheckpoints;
    public final boolean allReached;
    public final float currentAngle;
    public final int currentIndex;
    /**
     * Degrees between neighbouring checkpoints; copy always carries this over from the old state.
     */
    public final float step;

    static {
        DeviceTestItemCompanion companion = DeviceTestItem.Companion;
    }

    public CompassState(DeviceTestItem test, boolean isTablet, Set reachedCheckpoints, boolean allReached, float currentAngle, int currentIndex, float step) {
        Intrinsics.checkNotNullParameter(reachedCheckpoints, "reachedCheckpoints");
        this.test = test;
        this.isTablet = isTablet;
        this.reachedCheckpoints = reachedCheckpoints;
        this.allReached = allReached;
        this.currentAngle = currentAngle;
        this.currentIndex = currentIndex;
        this.step = step;
    }

    /**
     * Mask bits: 1 test, 2 isTablet, 4 reached, 8 allReached, 16 angle, 64 index. Mask 3 keeps
     * test and isTablet and takes every other value as passed, while mask 253 replaces only
     * isTablet.
     */
    public static CompassState copy(CompassState state, DeviceTestItem test, boolean isTablet, Set reached, boolean allReached, float angle, int index, int mask) {
        if ((mask & 1) != 0) {
            test = state.test;
        }
        if ((mask & 2) != 0) {
            isTablet = state.isTablet;
        }
        if ((mask & 4) != 0) {
            reached = state.reachedCheckpoints;
        }
        if ((mask & 8) != 0) {
            allReached = state.allReached;
        }
        if ((mask & 16) != 0) {
            angle = state.currentAngle;
        }
        if ((mask & 64) != 0) {
            index = state.currentIndex;
        }
        float step = state.step;
        state.getClass();
        // Null reached values are rejected here, so a caller that clears bit 4 must pass a set.
        Intrinsics.checkNotNullParameter(reached, "reachedCheckpoints");
        return new CompassState(test, isTablet, reached, allReached, angle, index, step);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CompassState) {
                CompassState compassState = (CompassState) obj;
                // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
                if (this.test.equals(compassState.test) && this.isTablet == compassState.isTablet && Intrinsics.areEqual(this.reachedCheckpoints, compassState.reachedCheckpoints) && this.allReached == compassState.allReached && Float.compare(this.currentAngle, compassState.currentAngle) == 0 && this.currentIndex == compassState.currentIndex && Float.compare(this.step, compassState.step) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Polynomial hash with multiplier 31 over the fields in declaration order, with the
        // constant 24 mixed in between currentAngle and currentIndex.
        return Float.hashCode(this.step) + (((((((this.test.hashCode() * 31 + Boolean.hashCode(this.isTablet)) * 31 + this.reachedCheckpoints.hashCode()) * 31 + Boolean.hashCode(this.allReached)) * 31 + Float.hashCode(this.currentAngle)) * 31 + 24) * 31 + this.currentIndex) * 31);
    }

    public final String toString() {
        // Besides the fields, the text form prints the fixed checkpoint count of 24.
        return "State(currentTest=" + this.test + ", isTablet=" + this.isTablet + ", reachedCheckpoints=" + this.reachedCheckpoints + ", allReached=" + this.allReached + ", currentAngle=" + this.currentAngle + ", checkpoints=24, currentIndex=" + this.currentIndex + ", step=" + this.step + ")";
    }
}
