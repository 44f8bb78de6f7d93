/*
 * An immutable snapshot of the green pixel test. It holds the current test item, the screen
 * number, the packed container size, the placed green pixels, the indexes of touched pixels, the
 * positions of missed touches and a float level. Every field is final, so updates build a new
 * state with copy$default. equals and hashCode cover all seven fields, so a copy with equal
 * contents counts as the same state.
 */
package app.game;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItemCompanion;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class GameState {
    public final DeviceTestItem currentTest;
    public final int currentScreen;
    /**
     * Width in the high 32 bits and height in the low 32 bits, both as ints; spawnGreenPixels and
     * toString unpack it this way.
     */
    public final long containerSize;
    /**
     * Packed positions (Long): x as float bits in the high 32 bits, y in the low 32 bits.
     */
    public final List greenPixels;
    /**
     * Integer indexes into greenPixels; GameActionHandler acts once three distinct ones are held.
     */
    public final Set touchedPixels;
    /**
     * Packed positions of touches that hit no green pixel.
     */
    public final List userPixels;
    /**
     * Applied through BrightnessController.setBrightness when the test finishes.
     */
    public final float userLevel;

    static {
        // Reading the companion makes sure DeviceTestItem is initialized.
        DeviceTestItemCompanion companion = DeviceTestItem.Companion;
    }

    public GameState(DeviceTestItem currentTest, int currentScreen, long containerSize, List greenPixels, Set touchedPixels, List userPixels, float userLevel) {
        Intrinsics.checkNotNullParameter(greenPixels, "greenPixels");
        Intrinsics.checkNotNullParameter(touchedPixels, "touchedPixels");
        Intrinsics.checkNotNullParameter(userPixels, "userPixels");
        this.currentTest = currentTest;
        this.currentScreen = currentScreen;
        this.containerSize = containerSize;
        this.greenPixels = greenPixels;
        this.touchedPixels = touchedPixels;
        this.userPixels = userPixels;
        this.userLevel = userLevel;
    }

    // Each set bit in mask keeps the matching field of state instead of the given value.
    public static GameState copy$default(GameState state, DeviceTestItem currentTest, int currentScreen, long containerSize, ArrayList greenPixels, Set touchedPixels, List userPixels, float userLevel, int mask) {
        // Example: mask 111, binary 1101111, keeps every field except touchedPixels (bit 16),
        // which takes the given set; mask 0 would take all the given values.
        DeviceTestItem newCurrentTest = ((mask & 1) != 0) ? state.currentTest : currentTest;
        int newCurrentScreen = ((mask & 2) != 0) ? state.currentScreen : currentScreen;
        long newContainerSize = ((mask & 4) != 0) ? state.containerSize : containerSize;
        List newGreenPixels = ((mask & 8) != 0) ? state.greenPixels : greenPixels;
        Set newTouchedPixels = ((mask & 16) != 0) ? state.touchedPixels : touchedPixels;
        List newUserPixels = ((mask & 32) != 0) ? state.userPixels : userPixels;
        float newUserLevel = ((mask & 64) != 0) ? state.userLevel : userLevel;
        // A null state throws NullPointerException before any new state is built.
        state.getClass();
        Intrinsics.checkNotNullParameter(newGreenPixels, "greenPixels");
        Intrinsics.checkNotNullParameter(newTouchedPixels, "touchedPixels");
        Intrinsics.checkNotNullParameter(newUserPixels, "userPixels");
        return new GameState(newCurrentTest, newCurrentScreen, newContainerSize, newGreenPixels, newTouchedPixels, newUserPixels, newUserLevel);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GameState) {
                GameState state = (GameState) other;
                // userLevel is compared with Float.compare, so NaN matches NaN while 0.0 and -0.0
                // differ.
                if (this.currentTest.equals(state.currentTest) && this.currentScreen == state.currentScreen
                        && this.containerSize == state.containerSize
                        && Intrinsics.areEqual(this.greenPixels, state.greenPixels)
                        && Intrinsics.areEqual(this.touchedPixels, state.touchedPixels)
                        && Intrinsics.areEqual(this.userPixels, state.userPixels)
                        && Float.compare(this.userLevel, state.userLevel) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the same seven fields with multiplier 31, so equal states get equal hashes.
        return Float.hashCode(this.userLevel) + ((this.userPixels.hashCode() + ((this.touchedPixels.hashCode() + ((this.greenPixels.hashCode() + ((this.currentTest.hashCode() * 31 + this.currentScreen) * 31 + Long.hashCode(this.containerSize)) * 31) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // A width of 1080 and a height of 2340 print as "1080 x 2340".
        String sizeToString = (int) (this.containerSize >> 32) + " x " + (int) this.containerSize;
        StringBuilder sb = new StringBuilder();
        sb.append("State(currentTest=");
        sb.append(this.currentTest);
        sb.append(", currentScreen=");
        sb.append(this.currentScreen);
        sb.append(", containerSize=");
        sb.append(sizeToString);
        sb.append(", greenPixels=");
        sb.append(this.greenPixels);
        sb.append(", touchedPixels=");
        sb.append(this.touchedPixels);
        sb.append(", userPixels=");
        sb.append(this.userPixels);
        sb.append(", userLevel=");
        sb.append(this.userLevel);
        sb.append(")");
        return sb.toString();
    }
}
