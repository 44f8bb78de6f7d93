/*
 * Holds one immutable snapshot of a device check screen: the item under test, two platform flags,
 * a float position and four corner-touch flags. No field is ever reassigned, so a change is made
 * by building a new instance with copy, which takes an old state and a bit mask naming the fields
 * to keep. equals and hashCode cover all nine fields, and these are what
 * MutableStateFlow.compareAndSet compares by when TestUpdateFlow swaps one TestState for another.
 */
package app.devicecheck;

import diagnostic.model.DeviceTestItemCompanion;

import diagnostic.model.DeviceTestItem;

import kotlin.jvm.internal.Intrinsics;

public final class TestState {
    public final DeviceTestItem currentTest;
    public final boolean isTablet;
    public final boolean isAndroid;
    public final float positionX;
    public final float positionY;
    public final boolean touchedTopRight;
    public final boolean touchedTopLeft;
    public final boolean touchedBottomLeft;
    public final boolean touchedBottomRight;

    static {
        // Reads the companion so that DeviceTestItem is initialized together with this class.
        DeviceTestItemCompanion companion = DeviceTestItem.Companion;
    }

    /**
     * Stores every argument as given, with no checks. equals accepts a null currentTest, but
     * hashCode calls currentTest.hashCode(), so a state that will be hashed needs a non-null item.
     */
    public TestState(DeviceTestItem currentTest,
                       boolean isTablet,
                       boolean isAndroid,
                       float positionX,
                       float positionY,
                       boolean touchedTopRight,
                       boolean touchedTopLeft,
                       boolean touchedBottomLeft,
                       boolean touchedBottomRight) {
        this.currentTest = currentTest;
        this.isTablet = isTablet;
        this.isAndroid = isAndroid;
        this.positionX = positionX;
        this.positionY = positionY;
        this.touchedTopRight = touchedTopRight;
        this.touchedTopLeft = touchedTopLeft;
        this.touchedBottomLeft = touchedBottomLeft;
        this.touchedBottomRight = touchedBottomRight;
    }

    // Each set bit in mask keeps the matching value of state instead of the argument.
    public static TestState copy(
            TestState state,
            DeviceTestItem currentTest,
            boolean isTablet,
            boolean isAndroid,
            float positionX,
            float positionY,
            boolean touchedTopRight,
            boolean touchedTopLeft,
            boolean touchedBottomLeft,
            boolean touchedBottomRight,
            int mask) {
        // The bit order follows field order, from 1 for currentTest up to 256 for
        // touchedBottomRight, and higher bits are ignored. Example: mask 510 is
        // 2+4+8+16+32+64+128+256, so bit 1 is clear and only currentTest comes from the argument,
        // while the other eight fields come from state whatever was passed for them. With mask 0
        // every argument is used and state is never read.
        if ((mask & 1) != 0) {
            currentTest = state.currentTest;
        }
        if ((mask & 2) != 0) {
            isTablet = state.isTablet;
        }
        if ((mask & 4) != 0) {
            isAndroid = state.isAndroid;
        }
        if ((mask & 8) != 0) {
            positionX = state.positionX;
        }
        if ((mask & 16) != 0) {
            positionY = state.positionY;
        }
        if ((mask & 32) != 0) {
            touchedTopRight = state.touchedTopRight;
        }
        if ((mask & 64) != 0) {
            touchedTopLeft = state.touchedTopLeft;
        }
        if ((mask & 128) != 0) {
            touchedBottomLeft = state.touchedBottomLeft;
        }
        if ((mask & 256) != 0) {
            touchedBottomRight = state.touchedBottomRight;
        }

        return new TestState(currentTest,
                isTablet,
                isAndroid,
                positionX,
                positionY,
                touchedTopRight,
                touchedTopLeft,
                touchedBottomLeft,
                touchedBottomRight);
    }

    @Override
    public boolean equals(Object other) {
        // The identity check returns early; null fails the instanceof test below and gives false.
        if (this == other) {
            return true;
        }
        if (!(other instanceof TestState)) {
            return false;
        }
        TestState that = (TestState) other;
        // Intrinsics.areEqual counts two nulls as equal and otherwise calls currentTest.equals.
        if (!Intrinsics.areEqual(currentTest, that.currentTest)) {
            return false;
        }
        if (isTablet != that.isTablet) {
            return false;
        }
        if (isAndroid != that.isAndroid) {
            return false;
        }
        // Float.compare rather than == makes NaN equal to NaN and 0.0f differ from -0.0f, which
        // matches Float.hashCode in hashCode.
        if (Float.compare(positionX, that.positionX) != 0) {
            return false;
        }
        if (Float.compare(positionY, that.positionY) != 0) {
            return false;
        }
        if (touchedTopRight != that.touchedTopRight) {
            return false;
        }
        if (touchedTopLeft != that.touchedTopLeft) {
            return false;
        }
        if (touchedBottomLeft != that.touchedBottomLeft) {
            return false;
        }
        return touchedBottomRight == that.touchedBottomRight;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with the usual multiplier 31, split over three
        // statements; int overflow just wraps. Equal states give equal hashes because each field
        // is hashed the same way equals compares it.
        int result = ((currentTest.hashCode() * 31 + Boolean.hashCode(isTablet)) * 31 + Boolean.hashCode(isAndroid)) * 31;
        result = (result + Float.hashCode(positionX)) * 31;
        result = ((((result + Float.hashCode(positionY)) * 31 + Boolean.hashCode(touchedTopRight)) * 31 + Boolean.hashCode(touchedTopLeft)) * 31 + Boolean.hashCode(touchedBottomLeft)) * 31;
        return Boolean.hashCode(touchedBottomRight) + result;
    }

    @Override
    public String toString() {
        // The result reads like State(currentTest=..., isTablet=false, ...,
        // touchedBottomRight=true): the prefix is State, not the class name, and each part except
        // the last ends in a comma and a space.
        String currentTest = "currentTest=" + this.currentTest + ", ";
        String isTablet = "isTablet=" + this.isTablet + ", ";
        String isAndroid = "isAndroid=" + this.isAndroid + ", ";
        String positionX = "positionX=" + this.positionX + ", ";
        String positionY = "positionY=" + this.positionY + ", ";
        String touchedTopRight = "touchedTopRight=" + this.touchedTopRight + ", ";
        String touchedTopLeft = "touchedTopLeft=" + this.touchedTopLeft + ", ";
        String touchedBottomLeft = "touchedBottomLeft=" + this.touchedBottomLeft + ", ";
        String touchedBottomRight = "touchedBottomRight=" + this.touchedBottomRight;
        return ("State(" + currentTest) + isTablet + isAndroid + positionX + positionY + touchedTopRight + touchedTopLeft + touchedBottomLeft + touchedBottomRight + ")";
    }
}
