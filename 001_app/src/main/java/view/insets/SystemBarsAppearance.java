/*
 * Static helpers that each set one light-appearance flag through a WindowInsetsController. Each
 * passes the caller's value with a mask holding only that bar's flag, so appearance bits for the
 * other bars are left as they were.
 */
package view.insets;

import android.view.WindowInsetsController;

public abstract class SystemBarsAppearance {

    /**
     * Pass APPEARANCE_LIGHT_STATUS_BARS to turn light status bars on, or 0 to turn them off; bits
     * in appearance outside the mask are ignored.
     */
    public static void setLightStatusBars(WindowInsetsController controller,
                                          final int appearance) {
        controller.setSystemBarsAppearance(/* newAppearance */ appearance,
                /* mask */ WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void setLightNavigationBars(WindowInsetsController controller,
                                              final int appearance) {
        controller.setSystemBarsAppearance(/* newAppearance */ appearance,
                /* mask */ WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void setLightCaptionBars(WindowInsetsController controller,
                                           final int appearance) {
        controller.setSystemBarsAppearance(/* newAppearance */ appearance,
                /* mask */ WindowInsetsController.APPEARANCE_LIGHT_CAPTION_BARS);
    }
}
