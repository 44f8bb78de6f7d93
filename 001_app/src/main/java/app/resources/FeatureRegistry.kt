/*
 * Maps each test to its icon's drawable id through lazy holders, one per test. Each holder
 * computes its id on the first value read and returns the same Int afterwards. The default lazy is
 * synchronized, so concurrent first reads still agree. @JvmField makes each holder a public static
 * field for Java callers, who call getValue on it.
 */
package app.resources

import com.ralrovio.adcentral.diagnostic.mobile.R

/** Each test's icon (a drawable id), built on first use. */
object FeatureRegistry {
    /**
     * The ids are fixed when the app is built; lazy only delays reading the R field and loads no
     * image.
     */
    @JvmField val autofocus: Lazy<Int> = lazy { R.drawable.autofocus }
    @JvmField val battery: Lazy<Int> = lazy { R.drawable.battery }
    @JvmField val biometricSensor: Lazy<Int> = lazy { R.drawable.biometric_sensor }
    @JvmField val bluetooth: Lazy<Int> = lazy { R.drawable.bluetooth }
    @JvmField val call: Lazy<Int> = lazy { R.drawable.call }
    @JvmField val camera: Lazy<Int> = lazy { R.drawable.camera }
    @JvmField val charge: Lazy<Int> = lazy { R.drawable.charge }
    @JvmField val deadPixel: Lazy<Int> = lazy { R.drawable.dead_pixel }
    @JvmField val displayColors: Lazy<Int> = lazy { R.drawable.display_colors }
    @JvmField val flash: Lazy<Int> = lazy { R.drawable.flash }
    @JvmField val gps: Lazy<Int> = lazy { R.drawable.gps }
    @JvmField val hardwareButtons: Lazy<Int> = lazy { R.drawable.hardware_buttons }
    @JvmField val headphones: Lazy<Int> = lazy { R.drawable.headphones }
    @JvmField val lidar: Lazy<Int> = lazy { R.drawable.lidar }
    @JvmField val lightSensor: Lazy<Int> = lazy { R.drawable.light_sensor }
    @JvmField val magneticSensor: Lazy<Int> = lazy { R.drawable.magnetic_sensor }
    @JvmField val microphone: Lazy<Int> = lazy { R.drawable.microphone }
    @JvmField val motionSensor: Lazy<Int> = lazy { R.drawable.motion_sensor }
    @JvmField val multitouch: Lazy<Int> = lazy { R.drawable.multitouch }
    @JvmField val nfc: Lazy<Int> = lazy { R.drawable.nfc }
    @JvmField val pinch: Lazy<Int> = lazy { R.drawable.pinch }
    @JvmField val proximitySensor: Lazy<Int> = lazy { R.drawable.proximity_sensor }
    @JvmField val screenBacklight: Lazy<Int> = lazy { R.drawable.screen_backlight }
    @JvmField val speaker: Lazy<Int> = lazy { R.drawable.speaker }
    @JvmField val storage: Lazy<Int> = lazy { R.drawable.storage }
    @JvmField val stylus: Lazy<Int> = lazy { R.drawable.stylus }
    /**
     * The property is threeDTouch, but its drawable is named treed_touch.
     */
    @JvmField val threeDTouch: Lazy<Int> = lazy { R.drawable.treed_touch }
    @JvmField val touchscreen: Lazy<Int> = lazy { R.drawable.touchscreen }
    @JvmField val vibration: Lazy<Int> = lazy { R.drawable.vibration }
    @JvmField val wifi: Lazy<Int> = lazy { R.drawable.wifi }
}
