/*
 * Turns an integer-coded two-argument callback into one of two Compose entry points: kind 1 builds
 * the device-test screen for a MainActivity, kind 27 draws a LocationMapView, and any other kind
 * throws IllegalArgumentException. For kind 1, control runs from feature and sensor probing
 * through a layered audio-jack decision into one DeviceCapabilitiesInfo. That value is written
 * into the view model's state flow before DeviceTestScreen composes with the helpers created
 * alongside it. Nothing is kept between invocations: each call that is not skipped rebuilds every
 * helper and probes the device again.
 */
package app.coroutines

import android.app.RemoteAction
import android.content.Context
import android.graphics.RectF
import android.hardware.Sensor
import android.hardware.camera2.CameraCharacteristics
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Vibrator
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.textclassifier.TextClassification
import com.ralrovio.adcentral.diagnostic.mobile.MainActivity
import app.device.AgentContextHolder
import app.device.AudioRecorder
import app.device.BatteryInfo
import app.device.CameraInfo
import app.device.DeviceContextHolder
import app.device.LocationMapView
import app.device.SensorTracker
import app.device.SoundPlayer
import app.device.SystemContextHolder
import device.VibrationTester
import app.device.VolumeMonitor
import app.lordetor.DeviceTestController
import audio.jack.AudioJackDetection
import audio.jack.AudioPolicyParser
import audio.jack.DeviceBrands
import audio.jack.JackSource
import audio.jack.WiredHeadTypes
import diagnostic.model.DeviceCapabilitiesInfo
import diagnostic.model.DevicePlatform
import diagnostic.model.DeviceTestItem
import diagnostic.model.TabletModels
import java.io.File
import java.util.Locale
import java.util.regex.Pattern

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.scanner.ui.DeviceTestScreen
import app.viewmodel.DeviceViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * kind picks the branch in invoke, and receiver must have the type that branch casts it to, or
 * invoke throws ClassCastException.
 */
class DispatchingLambda(
    val kind: Int,
    val receiver: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * The first argument is discarded, so this builds the same object as the primary constructor.
     */
    constructor(ignored: Int, kind: Int, receiver: Any?) : this(kind, receiver)

    /**
     * In both handled kinds p1 is the Composer; p2 is read only by kind 1, as its change flags.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        1 -> {
            val activity = receiver as MainActivity
            val composer = p1 as Composer
            val i = p2 as Int

            // Work is skipped only when the low two bits of i equal 2 and the composer reports it
            // may skip; for example i = 2 while skipping goes to skipToGroupEnd, while i = 0
            // always rebuilds.
            if ((3 and i) != 2 || !composer.skipping) {
                val agentLogger = activity.agentLogger
                val sensorTracker = SensorTracker(activity)
                val batteryInfo = BatteryInfo(activity)
                val cameraInfo = CameraInfo(activity)
                val deviceContextHolder = DeviceContextHolder(activity)
                val soundPlayer = SoundPlayer(activity)
                val audioRecorder = AudioRecorder(activity)
                val agentContextHolder = AgentContextHolder(activity)
                val volumeMonitor = VolumeMonitor(activity)
                val nfcManager = activity.nfcManager
                val vibrationTester = VibrationTester(activity)
                val locationMapView = LocationMapView(activity)
                val systemContextHolder = SystemContextHolder(activity)
                // A fresh view model is made on every non-skipped pass, so no state survives from
                // an earlier composition.
                val deviceTestViewModel = DeviceViewModel()

                deviceTestViewModel.context = activity
                deviceTestViewModel.mutableInfo = MutableStateFlow(DeviceCapabilitiesInfo(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0x1ffff))
                // info and mutableInfo hold the same flow object, so the assignment to its value
                // further down is what readers of info observe.
                deviceTestViewModel.info = deviceTestViewModel.mutableInfo

                val features = activity.packageManager.getSystemAvailableFeatures().toList()

                // Matching is by substring, and a feature with a null name never matches.
                fun hasFeature(keyword: String) = features.any { feature ->
                    feature != null && feature.name?.contains(keyword) == true
                }

                val hasFingerprint = hasFeature("fingerprint")
                // Any feature whose name contains "flash", such as android.hardware.camera.flash,
                // sets this.
                val hasFlashlight = hasFeature("flash")
                val hasProximitySensor = hasFeature("proximity")
                // Both keywords must appear in the same feature name.
                val hasNFC = features.any { feature ->
                    feature != null &&
                        feature.name?.contains("hardware") == true &&
                        feature.name?.contains("nfc") == true
                }
                // Because hasFeature matches substrings, any of the listed sub-feature names also
                // satisfies the first test; at least one sub-feature must be present.
                val hasTelephony = hasFeature("android.hardware.telephony") &&
                    (hasFeature("android.hardware.telephony.gsm") ||
                        hasFeature("android.hardware.telephony.cdma") ||
                        hasFeature("android.hardware.telephony.data") ||
                        hasFeature("android.hardware.telephony.calling") ||
                        hasFeature("android.hardware.telephony.carrierlock"))

                val androidId = Settings.Secure.getString(
                    activity.contentResolver,
                    "android_id"
                )
                // Brand and model joined by one space, e.g. BRAND "acme" and MODEL "X1" give "acme
                // X1".
                val deviceId = "${Build.BRAND} ${Build.MODEL}"

                val telephonyManager = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // PHONE_TYPE_NONE means no telephony radio.
                val isPhone = telephonyManager.phoneType != TelephonyManager.PHONE_TYPE_NONE
                // The device counts as a tablet if its model is a key in TabletModels.models.
                val isTablet = (TabletModels.models as Map<*, *>)[Build.MODEL] != null
                // A phone needs both a telephony radio and a model absent from the tablet list;
                // every other case, including a listed model with a radio, is reported as a
                // tablet.
                val platform = when {
                    isPhone && !isTablet -> DevicePlatform.ANDROID_PHONE
                    else -> DevicePlatform.ANDROID_TABLET
                }

                val hasGyroscope = deviceTestViewModel.isEnabled(Sensor.TYPE_GYROSCOPE)
                val hasMagnetometer = deviceTestViewModel.isEnabled(Sensor.TYPE_MAGNETIC_FIELD)

                val audioManager = activity.getSystemService(AudioManager::class.java)
                // Supported output types are queried only on SDK 35 and later; older releases, a
                // missing AudioManager or an exception all yield null.
                val supportedDeviceTypes: Set<*>? =
                    if (Build.VERSION.SDK_INT >= 35 && audioManager != null) {
                        runCatching { audioManager.getSupportedDeviceTypes(AudioManager.GET_DEVICES_OUTPUTS) }.getOrNull() as Set<*>?
                    } else {
                        null
                    }

                // Types of the output devices present now; any exception during the query gives
                // null instead of failing composition.
                val outputDeviceTypes: ArrayList<Int>? =
                    audioManager?.let { runCatching { it.getDevices(AudioManager.GET_DEVICES_OUTPUTS)?.map { info -> info.type }?.let { list -> ArrayList(list) } }.getOrNull() }

                // Falls back to the audio policy files only when no supported types were reported.
                val policyPaths = listOf(
                    "/odm/etc/audio_policy_configuration.xml",
                    "/vendor/etc/audio_policy_configuration.xml",
                    "/system/etc/audio_policy_configuration.xml"
                )
                // The policy files are read only when no supported types were reported; paths are
                // tried in order odm, vendor, system, and the first one that declares a wired
                // headset sink stops the search.
                val hasPolicyInput = supportedDeviceTypes.isNullOrEmpty() && policyPaths.any { path ->
                    runCatching {
                        val file = File(path)
                        // Only regular files between 1 byte and 1 MiB are parsed, and any read or
                        // parse exception counts as false for that path.
                        file.isFile &&
                            (file.length() in 1L..1048576L) &&
                            AudioPolicyParser.hasWiredHeadsetSink(
                                file.readText()
                            )
                    }.getOrDefault(false)
                }

                val knownJackTypes = WiredHeadTypes.wiredHeadTypes
                val hardwareName = Build.MANUFACTURER
                val brand = Build.BRAND
                val model = Build.MODEL
                val headphoneDeviceTypes = knownJackTypes

                // Non-positive entries are dropped, and an empty result becomes null so the
                // decision falls through to the next source.
                val supportedTypes = supportedDeviceTypes?.filter { (it as Number).toInt() > 0 }?.ifEmpty { null }

                // Sources rank as supported types, then connected outputs, then the declared
                // policy or the model catalog; the first available source decides.
                val jackDetection: AudioJackDetection = when {
                    supportedTypes != null -> {
                        // True when any reported type is among the known wired headphone types.
                        val supported = supportedTypes.isNotEmpty() &&
                            supportedTypes.any { fmt -> headphoneDeviceTypes.contains((fmt as Number).toInt()) }
                        AudioJackDetection(
                            supported,
                            JackSource.SUPPORTED_TYPES
                        )
                    }
                    // Any present output whose type is a known wired headphone type counts as
                    // proof of a jack.
                    !outputDeviceTypes.isNullOrEmpty() &&
                        outputDeviceTypes.any { it in headphoneDeviceTypes } -> {
                        AudioJackDetection(
                            true,
                            JackSource.CONNECTED_ANALOG
                        )
                    }
                    else -> {
                        // The brand is normalized first; the manufacturer is used only when the
                        // brand gives no catalog key.
                        val catalogKey = DeviceBrands.normalizeBrand(brand)
                            ?: DeviceBrands.normalizeBrand(hardwareName)

                        val lookupResult: Boolean? = if (catalogKey != null && model != null) {
                            val upperModel = model.trim().uppercase(Locale.ROOT)
                            // Whitespace runs collapse to one space and a leading catalog key is
                            // stripped, e.g. key "ACME" and model " acme  x1 " give upperModel
                            // "ACME  X1" and modelKey "X1".
                            val modelKey = Pattern.compile("\\s+")
                                .matcher(upperModel)
                                .replaceAll(" ")
                                .removePrefix("$catalogKey ")
                            // The exact uppercased model is tried before the normalized key, and a
                            // miss on both leaves null unless the Samsung rule applies.
                            DeviceBrands.modelsByBrand[catalogKey]?.get(upperModel)
                                ?: DeviceBrands.modelsByBrand[catalogKey]?.get(modelKey)
                                ?: if (catalogKey == "SAMSUNG") {
                                    // The pattern must match the whole model key; its first group
                                    // names a series that is looked up in samsungSeries, and no
                                    // match leaves the series null.
                                    val matcher = DeviceBrands.samsungModelPattern.matcher(modelKey)
                                    val matchResult = if (!matcher.matches()) null else matcher
                                    val series = matchResult?.group(1)
                                    DeviceBrands.samsungSeries[series]
                                } else {
                                    null
                                }
                        } else {
                            null
                        }

                        when {
                            // A declared wired sink wins unless the catalog explicitly says false;
                            // with lookupResult null or true the result is DECLARED_ANALOG.
                            hasPolicyInput && lookupResult != false ->
                                AudioJackDetection(
                                    true,
                                    JackSource.DECLARED_ANALOG
                                )
                            else -> AudioJackDetection(
                                lookupResult,
                                if (lookupResult == null) JackSource.UNKNOWN else JackSource.CATALOG
                            )
                        }
                    }
                }

                // An undetermined result (null) is treated as no jack.
                val hasAudioJack = jackDetection.supported == true

                // A missing Vibrator service gives false.
                val deviceHasVibration = activity.getSystemService(Vibrator::class.java)
                    ?.hasVibrator() == true

                val hasAccelerometer = deviceTestViewModel.isEnabled(Sensor.TYPE_ACCELEROMETER)
                val hasLightSensor = deviceTestViewModel.isEnabled(Sensor.TYPE_LIGHT)

                // Unlike the earlier audio queries, this call is not wrapped in runCatching.
                val devices = (activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getDevices(AudioManager.GET_DEVICES_OUTPUTS)
                // The check passes when any output device is a built-in earpiece.
                val hasEarpiece = devices.any { it.type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE }

                val hasFrontCamera = DeviceViewModel.isAvailable(activity, CameraCharacteristics.LENS_FACING_FRONT)
                val hasRearCamera = DeviceViewModel.isAvailable(activity, CameraCharacteristics.LENS_FACING_BACK)

                // Positional: uuid, deviceIdentifier, deviceType, hasAccelerometer (sensor type 1),
                // hasLightSensor (5), hasGyroscope (4), hasMagnetometer (2), hasAudioJack, hasFlash,
                // hasVibrator, hasBiometricSensor, hasProximitySensor, hasTelephony, hasNfc,
                // the home, action and capture buttons (null), hasRingerSwitch (false), 3D touch,
                // stylus and lidar (null), hasTelephotoCamera and hasUltraWideCamera (a back camera
                // CameraFilter picks), hasWirelessCharge (true), hasEarpiece, hasFrontCamera
                // (facing 0), hasRearCamera (facing 1). The seen bits leave the nulls null.
                val deviceCapabilitiesInfo = DeviceCapabilitiesInfo(
                    0x7E23FFF,
                    androidId,
                    deviceId,
                    platform,
                    hasAccelerometer,
                    hasLightSensor,
                    hasGyroscope,
                    hasMagnetometer,
                    hasAudioJack,
                    hasFlashlight,
                    deviceHasVibration,
                    hasFingerprint,
                    hasProximitySensor,
                    hasTelephony,
                    hasNFC,
                    null, null, null, false, null, null, null,
                    DeviceViewModel.hasLens(activity, 0),
                    DeviceViewModel.hasLens(activity, 1),
                    true,
                    hasEarpiece,
                    hasFrontCamera,
                    hasRearCamera
                )

                val stateFlow = deviceTestViewModel.mutableInfo
                // Replaces the placeholder with the probed capabilities before the screen is
                // composed, so DeviceTestScreen reads the probed value.
                stateFlow.value = deviceCapabilitiesInfo

                // The root composable (ui.MainScreen.Content in the compiled call) is DeviceTestScreen.
                val root: @Composable () -> Unit = {
                    DeviceTestScreen(
                        agentLogger!!, sensorTracker, batteryInfo,
                        cameraInfo, deviceContextHolder, soundPlayer,
                        audioRecorder, agentContextHolder, volumeMonitor,
                        nfcManager!!, vibrationTester, locationMapView,
                        systemContextHolder, deviceTestViewModel, false
                    )
                }
                // The composable lambda is called directly as a (Composer, Int) function, sharing
                // the caller's composer instead of starting a new composition.
                @Suppress("UNCHECKED_CAST")
                (root as (Composer, Int) -> Unit)(composer, 1227133504)
            } else {
                // Keeps the composer's group structure balanced when the body is skipped.
                composer.skipToGroupEnd()
            }
            Unit
        }
        // p2 is not read here; the receiver's own Content does all of the drawing, and any kind
        // other than 1 or 27 reaches the throwing branch.
        27 -> {
            val mapView = receiver as LocationMapView
            // The compiled call passes updateChangedFlags(9), which is 9: no parameter is static.
            mapView.Content(9, p1 as Composer)
            Unit
        }
        else -> throw IllegalArgumentException("DispatchingLambda kind $kind is left out of the build (README)")
    }
}
