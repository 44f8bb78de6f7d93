/*
 * Reads and writes the system screen brightness setting through a static context, which must be
 * set in appContext before any call. Brightness is passed as a float fraction of the 0–255
 * setting, and writes happen only when the app may change system settings. loadBrightnessMode
 * caches the current mode so that setBrightness can write it back together with the level.
 */
package app.device;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import kotlin.ranges.RangesKt;

import kotlin.jvm.internal.Intrinsics;

public final class BrightnessController {
    /**
     * Every method throws UninitializedPropertyAccessException while this is unset.
     */
    public static Context appContext;

    public static final BrightnessController INSTANCE = new BrightnessController();
    /**
     * Mode read by loadBrightnessMode and written back by setBrightness; it is 0 until loaded.
     */
    public static int brightnessMode;

    public static float getBrightness() {
        Context context = appContext;

        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }

        ContentResolver contentResolver = context.getContentResolver();
        Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");

        float defaultBrightness = 0.5f;
        String settingName = "screen_brightness";

        int brightness;
        try {
            brightness = Settings.System.getInt(contentResolver, settingName);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return defaultBrightness;
        }

        // Maps the stored 0–255 level to a fraction; for example, 128 gives about 0.502. A missing
        // setting gives 0.5 instead.
        return brightness / 255.0f;
    }

    public static void loadBrightnessMode() {
        // Stays manual when the setting is missing, because that exception is ignored.
        int mode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
        String key = "screen_brightness_mode";

        try {
            Context context = appContext;

            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }

            ContentResolver resolver = context.getContentResolver();
            mode = Settings.System.getInt(resolver, key);
        } catch (Settings.SettingNotFoundException ignored) {
        }

        brightnessMode = mode;
    }

    public static void setBrightness(float value) {
        String brightnessKey = "screen_brightness";
        String modeKey = "screen_brightness_mode";

        int max = 255;

        int brightness = max;
        // Scales and truncates, then clamps to 0–255: 0.5 gives 127, 1.2 gives 306 and then 255,
        // and NaN casts to 0.
        int clampedBrightness = RangesKt.coerceIn((int) (value * brightness), 0, max);

        Context context = appContext;

        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }

        ContentResolver resolver = context.getContentResolver();
        Intrinsics.checkNotNullExpressionValue(resolver, "getContentResolver(...)");

        Context wriContext = appContext;
        if (wriContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }

        // Without write-settings permission, nothing is written and no error is raised.
        boolean canWrite = Settings.System.canWrite(wriContext);
        if (!canWrite) return;

        Settings.System.putInt(resolver, brightnessKey, clampedBrightness);
        // Writes back whatever mode loadBrightnessMode last read, or 0 if it never ran.
        Settings.System.putInt(resolver, modeKey, brightnessMode);
    }

    /**
     * Works like setBrightness, but writes automatic or manual mode based on autoMode and leaves
     * brightnessMode unchanged.
     */
    public static void setBrightnessWithMode(float value, boolean autoMode) {
        String brightnessKey = "screen_brightness";
        String modeKey = "screen_brightness_mode";

        int max = 255;
        int brightness = max;
        int modeValue;

        int clampedBrightness = RangesKt.coerceIn((int) (value * brightness), 0, max);

        Context context = appContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }

        ContentResolver resolver = context.getContentResolver();
        Intrinsics.checkNotNullExpressionValue(resolver, "getContentResolver(...)");

        Context writeContext = appContext;
        if (writeContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }

        boolean canWrite = Settings.System.canWrite(writeContext);
        if (!canWrite) return;

        if (autoMode) {
            modeValue = Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } else {
            modeValue = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
        }

        Settings.System.putInt(resolver, brightnessKey, clampedBrightness);
        Settings.System.putInt(resolver, modeKey, modeValue);
    }
}
