package app.lifecycle;

import androidx.lifecycle.n_2;

/**
 * Maps event ordinals to switch cases 1 to 4; unmapped events stay 0.
 */
public abstract class LifecycleEventMapping {
    public static final int[] $SwitchMap$androidx$lifecycle$n_2;

    static {
        int[] mapping = new int[n_2.values().length];
        // NoSuchFieldError is ignored, so a missing constant leaves its slot at 0.
        try {
            mapping[n_2.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[n_2.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[n_2.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[n_2.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$n_2 = mapping;
    }
}
