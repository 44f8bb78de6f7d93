/*
 * Parses a font-file metadata table out of a memory-mapped buffer, builds and themes the device
 * test screen, and supplies small layout, geometry, index-checking and device-detection helpers.
 * DeviceTestScreen rebuilds its test catalog on each recomposition from view-model capabilities
 * and the built-in microphones, then filters it by availability. It seeds two remembered state
 * flows with those lists and starts two coroutines that share its remembered state holders with
 * DeviceTestContent. The other composables are self-contained pieces: a tap-to-dismiss message
 * view, a success or failure result panel, and an onboarding footer. The remaining functions are
 * pure conversions or platform checks, plus an abstract enable hook for subclasses.
 */
package app.scanner.ui

import android.content.Context
import android.content.ContextWrapper
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.util.Log
import android.util.LongSparseArray
import android.view.translation.TranslationResponseValue
import android.view.translation.ViewTranslationResponse
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.emoji2.text.flatbuffer.MetadataList
import app.device.AgentLogger
import app.device.BatteryInfo
import app.device.CameraInfo
import app.device.DeviceContextHolder
import app.device.SensorTracker
import app.scanner.generated.resources.*
import app.ui.components.AppFooter
import app.ui.components.PrimaryButton
import app.ui.components.SecondaryButton
import app.viewmodel.DeviceViewModel
import diagnostic.model.DevicePlatform
import diagnostic.model.DeviceTestItem
import diagnostic.model.DeviceTestItem2
import diagnostic.model.IndividualTestType
import diagnostic.model.MicrophoneInfo
import diagnostic.model.TestType
import diagnostic.model.microphoneTestTypes
import java.io.IOException
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.Locale
import java.util.UUID
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import app.activation.Test
import app.activation.UtilRepository
import app.device.AgentContextHolder
import app.device.LocationMapView
import app.device.AudioRecorder
import app.device.NfcState
import app.device.SoundPlayer
import app.device.SystemContextHolder
import app.device.VolumeMonitor
import device.VibrationTester
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * Reads from a duplicate, so the caller's buffer keeps its own position and byte order. It walks a
 * big-endian table of 16-byte records to find one tagged entry, then a directory of 12-byte
 * entries inside it, and returns a MetadataList over the little-endian data that follows. Every
 * failure path throws IOException with the same message.
 */
@Throws(IOException::class)
fun readMetadataBox(buffer: MappedByteBuffer): MetadataList {
    // A duplicate shares content but has its own position, limit and order; big-endian is set
    // explicitly so header reads do not depend on the source buffer.
    val duplicate = buffer.duplicate().apply { order(ByteOrder.BIG_ENDIAN) }
    var mdirOffset: Long = -1L
    // Parsing starts from the buffer's current position, not from zero; the first 4 bytes there
    // are skipped unread.
    duplicate.position(duplicate.position() + 4)
    // Masking makes the 16-bit count unsigned, so a raw short of -1 becomes 65535 and fails the
    // limit check below instead of giving a negative loop bound.
    val boxCount = duplicate.short.toInt() and 65535
    if (boxCount > 100) throw IOException("Cannot read metadata.")
    // Skips the remaining 6 header bytes so the next read lands on the first 16-byte record.
    duplicate.position(duplicate.position() + 6)

    // Each record is tag, 4 skipped bytes, offset and 4 more skipped bytes. The first record whose
    // tag matches stops the scan; if none matches, mdirOffset stays at -1.
    for (i in 0 until boxCount) {
        val nextBox = duplicate.int
        duplicate.position(duplicate.position() + 4)
        // Unsigned mask: an int of -1 becomes 4294967295 rather than a negative offset.
        val offset = duplicate.int.toLong() and 4294967295L
        duplicate.position(duplicate.position() + 4)
        if (1835365473 == nextBox) {
            mdirOffset = offset
            break
        }
    }

    // Reached when no record carried the wanted tag, including when the count is zero.
    if (mdirOffset == -1L) throw IOException("Cannot read metadata.")
    // Moving by (target - current) from the current position lands exactly on the absolute offset
    // mdirOffset.
    duplicate.position(duplicate.position() + (mdirOffset - duplicate.position()).toInt())
    // Skips the 12 bytes that sit in front of the directory's entry count.
    duplicate.position(duplicate.position() + 12)
    // The count is read unsigned; zero entries skips the loop and ends in the throw at the bottom.
    val dirCount = duplicate.int.toLong() and 4294967295L

    // Each entry holds a tag, an offset relative to mdirOffset and a third int. The first entry
    // carrying either accepted tag wins, and all others are passed over.
    for (index in 0 until dirCount) {
        val keyVal = duplicate.int
        val valueOffset = duplicate.int.toLong() and 4294967295L
        // Read only to advance past the third field of the entry.
        duplicate.int
        if (1164798569 != keyVal && 1701669481 != keyVal) continue

        // The absolute target is the directory start plus the entry offset; for example, 200 + 16
        // gives position 216.
        duplicate.position((valueOffset + mdirOffset).toInt())
        val metadataList = MetadataList()
        // The byte order is switched only after all big-endian header fields are consumed, and the
        // switch affects the duplicate alone.
        duplicate.order(ByteOrder.LITTLE_ENDIAN)
        // The absolute getInt does not move the position. For example, at position 216 with a
        // stored int of 12, the value handed to __assign is 228.
        val length = duplicate.getInt(duplicate.position())
        val mdatOffset = duplicate.position() + length
        metadataList.__assign(mdatOffset, duplicate)
        return metadataList
    }

    // No directory entry carried an accepted tag.
    throw IOException("Cannot read metadata.")
}

/**
 * The inputs match Surface.ROTATION_0 through ROTATION_3, so each step is 90 degrees, and 2 yields
 * 180. Any other value throws IllegalArgumentException instead of guessing.
 */
fun surfaceRotationToDegrees(rotation: Int): Int {
    return when (rotation) {
        0 -> 0
        1 -> 90
        2 -> 180
        3 -> 270
        else -> throw IllegalArgumentException("Unsupported surface rotation: $rotation")
    }
}

/**
 * Builds the grouped and individual test lists on every recomposition and gates entries by device
 * capabilities. It seeds shared flows with those lists, starts the sync and session coroutines,
 * and renders DeviceTestContent inside a custom typography theme. Most parameters pass straight
 * through to DeviceTestContent; vibrationTester also supplies the context used for the audio
 * lookup.
 */
@Composable
fun DeviceTestScreen(
    // The types follow the compiled caller's argument order (DispatchingLambda kind 1).
    agentLogger: AgentLogger,
    sensorTracker: SensorTracker,
    batteryInfo: BatteryInfo,
    cameraInfo: CameraInfo,
    deviceContextHolder: DeviceContextHolder,
    soundPlayer: SoundPlayer,
    audioRecorder: AudioRecorder,
    agentContextHolder: AgentContextHolder,
    volumeMonitor: VolumeMonitor,
    nfcManager: NfcState,
    vibrationTester: VibrationTester,
    locationMapView: LocationMapView,
    systemContextHolder: SystemContextHolder,
    deviceViewModel: DeviceViewModel,
    showSwitchToAgentButton: Boolean
) {
    // These holders are created with remember, not rememberSaveable, so they survive recomposition
    // but reset when the composition is recreated. The same instances go to runTestSession and
    // DeviceTestContent, so writes from either side are seen by both.
    val isFirstLaunch = remember { mutableStateOf(true) }
    val isTestRunning = remember { mutableStateOf(false) }
    val isTestPaused = remember { mutableStateOf(false) }
    val isTestFinished = remember { mutableStateOf(false) }
    val isUploading = remember { mutableStateOf<Boolean?>(false) }
    val isSoundEnabled = remember { mutableStateOf(true) }
    val statusMessage = remember { mutableStateOf("") }
    val currentTest = remember { mutableStateOf<Test?>(null) }
    val testReport = remember { mutableStateOf<String?>(null) }
    val showResults = remember { mutableStateOf(false) }
    val showExitDialog = remember { mutableStateOf(false) }
    // A snapshot list, so appending a log line recomposes whatever reads it.
    val testLog = remember { SnapshotStateList<String>() }
    // Each new capabilities value recomposes this function, which rebuilds allTests and the
    // individual tests with fresh availability flags.
    val capabilities = deviceViewModel.capabilities.collectAsState()
    // Created once and shared by both effects and the content, so they all work on the same
    // session object.
    val sessionState = remember { UtilRepository() }
    // encodeDefaults = true writes properties even when they equal their declared defaults; the
    // instance is remembered so it is built only once.
    val json = remember { Json { encodeDefaults = true } }

    // The audio service is looked up through vibrationTester's context on every recomposition, not
    // remembered.
    val audioManager = vibrationTester.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    // Only built-in microphones are kept, so wired, USB or Bluetooth inputs never become
    // microphone tests; a phone with two built-in mics and a headset yields two entries.
    val deviceMicphones = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)
        .filter { it.type == AudioDeviceInfo.TYPE_BUILTIN_MIC }
    // From API 28, AudioDeviceInfo.getAddress supplies the second argument. On older releases a
    // lone mic gets "Main", and several mics each get their id, so the names stay distinct.
    val detailedMics = deviceMicphones.map { device ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MicrophoneInfo(device.id.toString(), device.address)
        } else {
            MicrophoneInfo(
                device.id.toString(),
                if (deviceMicphones.size == 1) "Main" else device.id.toString()
            )
        }
    }
    // Mic position i takes the i-th entry of microphoneTestTypes, falling back to NONE when that
    // lookup yields null. These items are never filtered by availability.
    val otherTests = detailedMics.mapIndexed { index, mic ->
        DeviceTestItem2(
            group = TestType.MICROPHONE,
            type = microphoneTestTypes()[index] ?: IndividualTestType.NONE,
            name = mic.name
        )
    }
    // Text is resolved from string resources in the current composition. Capability gates compare
    // with == true, so a null capability counts as unavailable. The microphone group is available
    // only when at least one built-in mic was found.
    val allTests = listOf(
        DeviceTestItem(
            group = TestType.TOUCHSCREEN,
            name = stringResource(Res.string.touchscreen_title),
            testContent = stringResource(Res.string.touchscreen_description),
            instructions = stringResource(Res.string.touchscreen_instructions)
        ),
        DeviceTestItem(
            group = TestType.MULTITOUCH,
            name = stringResource(Res.string.multitouch_title),
            testContent = stringResource(Res.string.multitouch_description),
            instructions = stringResource(Res.string.multitouch_instructions)
        ),
        DeviceTestItem(
            group = TestType.PINCH,
            name = stringResource(Res.string.pinch_title),
            testContent = stringResource(Res.string.pinch_description),
            instructions = stringResource(Res.string.pinch_instructions)
        ),
        DeviceTestItem(
            group = TestType.DEAD_PIXEL,
            name = stringResource(Res.string.dead_pixel_title),
            testContent = stringResource(Res.string.dead_pixel_description),
            instructions = stringResource(Res.string.dead_pixel_instructions)
        ),
        DeviceTestItem(
            group = TestType.DISPLAY_COLORS,
            name = stringResource(Res.string.display_colors_title),
            testContent = stringResource(Res.string.display_colors_description),
            instructions = stringResource(Res.string.display_colors_instructions),
            note = stringResource(Res.string.display_colors_note)
        ),
        DeviceTestItem(
            group = TestType.FRONT_CAMERA,
            name = stringResource(Res.string.front_camera_title),
            available = capabilities.value.hasFrontCamera == true,
            testContent = stringResource(Res.string.camera_description),
            instructions = stringResource(Res.string.camera_instructions)
        ),
        DeviceTestItem(
            group = TestType.REAR_CAMERA,
            name = stringResource(Res.string.rear_camera_title),
            available = capabilities.value.hasRearCamera == true,
            testContent = stringResource(Res.string.camera_description),
            instructions = stringResource(Res.string.camera_instructions),
            note = stringResource(Res.string.permission_note)
        ),
        DeviceTestItem(
            group = TestType.AUTOFOCUS,
            name = stringResource(Res.string.autofocus_title),
            available = capabilities.value.hasRearCamera == true,
            testContent = stringResource(Res.string.autofocus_description),
            instructions = stringResource(Res.string.autofocus_instructions)
        ),
        DeviceTestItem(
            group = TestType.FLASH,
            name = stringResource(Res.string.flash_title),
            available = capabilities.value.hasFlash == true,
            testContent = stringResource(Res.string.flash_description),
            instructions = stringResource(Res.string.flash_instructions)
        ),
        DeviceTestItem(
            group = TestType.SPEAKER,
            name = stringResource(Res.string.speaker_title),
            testContent = stringResource(Res.string.speaker_description),
            instructions = stringResource(Res.string.speaker_instructions),
            note = stringResource(Res.string.speaker_note)
        ),
        DeviceTestItem(
            group = TestType.MICROPHONE,
            name = stringResource(Res.string.microphone_title),
            available = otherTests.isNotEmpty(),
            testContent = stringResource(Res.string.microphone_description),
            instructions = stringResource(Res.string.microphone_instructions),
            note = stringResource(Res.string.permission_note)
        ),
        DeviceTestItem(
            group = TestType.HEADPHONES,
            name = stringResource(Res.string.headphones_title),
            available = capabilities.value.hasAudioJack == true,
            testContent = stringResource(Res.string.headphones_description),
            instructions = stringResource(Res.string.headphones_instructions),
            note = stringResource(Res.string.headphones_note)
        ),
        DeviceTestItem(
            group = TestType.PROXIMITY_SENSOR,
            name = stringResource(Res.string.proximity_sensor_title),
            available = capabilities.value.hasProximitySensor == true,
            testContent = stringResource(Res.string.proximity_sensor_description),
            instructions = stringResource(Res.string.proximity_sensor_instructions)
        ),
        DeviceTestItem(
            group = TestType.LIGHT_SENSOR,
            name = stringResource(Res.string.light_sensor_title),
            available = capabilities.value.hasLightSensor == true,
            testContent = stringResource(Res.string.light_sensor_description),
            numericContent = stringResource(Res.string.light_sensor_details),
            instructions = stringResource(Res.string.light_sensor_instructions)
        ),
        DeviceTestItem(
            group = TestType.MAGNETIC_SENSOR,
            name = stringResource(Res.string.magnetic_sensor_title),
            available = capabilities.value.hasMagnetometer == true,
            testContent = stringResource(Res.string.magnetic_sensor_description),
            instructions = stringResource(Res.string.magnetic_sensor_instructions)
        ),
        DeviceTestItem(
            group = TestType.ACCELEROMETER,
            name = stringResource(Res.string.accelerometer_title),
            available = capabilities.value.hasAccelerometer == true,
            testContent = stringResource(Res.string.accelerometer_description),
            instructions = stringResource(Res.string.accelerometer_instructions),
            note = stringResource(Res.string.accelerometer_note)
        ),
        DeviceTestItem(
            group = TestType.GYROSCOPE,
            name = stringResource(Res.string.gyroscope_title),
            available = capabilities.value.hasGyroscope == true,
            testContent = stringResource(Res.string.gyroscope_description),
            instructions = stringResource(Res.string.gyroscope_instructions),
            note = stringResource(Res.string.gyroscope_note)
        ),
        DeviceTestItem(
            group = TestType.BIOMETRIC_SENSOR,
            name = stringResource(Res.string.biometric_sensor_title),
            available = capabilities.value.hasBiometricSensor == true,
            testContent = stringResource(Res.string.biometric_sensor_description),
            numericContent = stringResource(Res.string.biometric_sensor_details)
        ),
        DeviceTestItem(
            group = TestType.HARDWARE_BUTTONS,
            name = stringResource(Res.string.hardware_buttons_title),
            testContent = stringResource(Res.string.hardware_buttons_description),
            instructions = stringResource(
                if (capabilities.value.deviceType != DevicePlatform.ANDROID_PHONE &&
                    capabilities.value.deviceType != DevicePlatform.ANDROID_TABLET
                ) {
                    // Any device type other than Android phone or tablet, including null, gets the
                    // generic instructions.
                    Res.string.hardware_buttons_instructions
                } else {
                    // Android phones and tablets get the platform-specific button instructions.
                    Res.string.hardware_buttons_instructions_android
                }
            )
        ),
        DeviceTestItem(
            group = TestType.VIBRATION,
            name = stringResource(Res.string.vibration_title),
            available = capabilities.value.hasVibrator == true,
            testContent = stringResource(Res.string.vibration_description),
            instructions = stringResource(Res.string.vibration_instructions)
        ),
        DeviceTestItem(
            group = TestType.WIFI,
            name = stringResource(Res.string.wifi_title),
            testContent = stringResource(Res.string.wifi_description),
            instructions = stringResource(Res.string.wifi_instructions)
        ),
        DeviceTestItem(
            group = TestType.BLUETOOTH,
            name = stringResource(Res.string.bluetooth_title),
            testContent = stringResource(Res.string.bluetooth_description),
            instructions = stringResource(Res.string.bluetooth_instructions)
        ),
        DeviceTestItem(
            group = TestType.NFC,
            name = stringResource(Res.string.nfc_title),
            available = capabilities.value.hasNfc == true,
            testContent = stringResource(Res.string.nfc_description),
            instructions = stringResource(Res.string.nfc_instructions)
        ),
        DeviceTestItem(
            group = TestType.GPS,
            name = stringResource(Res.string.gps_title),
            testContent = stringResource(Res.string.gps_description),
            instructions = stringResource(Res.string.gps_instructions),
            note = stringResource(Res.string.gps_note)
        ),
        DeviceTestItem(
            group = TestType.CALL,
            name = stringResource(Res.string.call_title),
            available = capabilities.value.hasTelephony == true,
            testContent = stringResource(Res.string.call_description),
            instructions = stringResource(Res.string.call_instructions)
        ),
        DeviceTestItem(
            group = TestType.CHARGE,
            name = stringResource(Res.string.charge_title),
            available = false,
            testContent = stringResource(Res.string.charge_description),
            instructions = stringResource(Res.string.charge_instructions)
        ),
        DeviceTestItem(
            group = TestType.BATTERY,
            name = "Battery",
            available = false,
            testContent = "The drain test measures how quickly the battery runs out.",
            instructions = "The test takes 10 minutes. \nYou must stay on this screen and not lock the device. \nThe device must have 40% charge or more. \nThe device should not be charging."
        )
    )
    // CHARGE and BATTERY are hard-coded unavailable, so they are always dropped here; the
    // survivors keep their catalog order.
    val availableTests = allTests.filter { it.available }
    // Besides rear-camera variants, this list also holds charge and speaker sub-tests. Ultrawide,
    // telephoto, wireless charging and earpiece are kept only when their capability is exactly
    // true.
    val cameraTests = listOf(
        DeviceTestItem2(
            group = TestType.REAR_CAMERA,
            type = IndividualTestType.REAR_CAMERA_ULTRAWIDE,
            name = stringResource(Res.string.rear_camera_ultrawide),
            available = capabilities.value.hasUltraWideCamera == true
        ),
        DeviceTestItem2(
            group = TestType.REAR_CAMERA,
            type = IndividualTestType.REAR_CAMERA_MAIN,
            name = stringResource(Res.string.rear_camera_main)
        ),
        DeviceTestItem2(
            group = TestType.REAR_CAMERA,
            type = IndividualTestType.REAR_CAMERA_TELEPHOTO,
            name = stringResource(Res.string.rear_camera_telephoto),
            available = capabilities.value.hasTelephotoCamera == true
        ),
        DeviceTestItem2(
            group = TestType.CHARGE,
            type = IndividualTestType.CHARGE_USB,
            name = stringResource(Res.string.charge_usb_title),
            description = stringResource(Res.string.charge_usb_description)
        ),
        DeviceTestItem2(
            group = TestType.CHARGE,
            type = IndividualTestType.CHARGE_WIRELESS,
            name = stringResource(Res.string.charge_wireless_title),
            description = stringResource(Res.string.charge_wireless_description),
            available = capabilities.value.hasWirelessCharge == true
        ),
        DeviceTestItem2(
            group = TestType.SPEAKER,
            type = IndividualTestType.SPEAKER_LOUD,
            name = stringResource(Res.string.speaker_loud)
        ),
        DeviceTestItem2(
            group = TestType.SPEAKER,
            type = IndividualTestType.SPEAKER_EARPIECE,
            name = stringResource(Res.string.speaker_earpiece),
            available = capabilities.value.hasEarpiece == true
        )
    )
    // Only the camera, charge and speaker list is filtered; the microphone items are appended
    // after it unconditionally, so mics always come last.
    val individualTests = cameraTests.filter { it.available } + otherTests

    // remember keeps the flows built from the first composition's lists and ignores later ones, so
    // later list changes reach them only through the effect below.
    val _groupedTests = remember { MutableStateFlow(availableTests) }
    val _individualTests = remember { MutableStateFlow(individualTests) }
    // rememberUpdatedState lets the once-started session coroutine read the newest lists on each
    // recomposition without being restarted.
    val currentGroupedTests = rememberUpdatedState(availableTests)
    val currentIndividualTests = rememberUpdatedState(individualTests)

    // When a key differs by equals from the previous composition, the running call is cancelled
    // and started again with the new values. Because both lists are rebuilt each time, restarts
    // depend on element equality or a change of the current test.
    LaunchedEffect(availableTests, individualTests, currentTest.value) {
        syncTestLists(
            currentTest, availableTests, individualTests, _groupedTests, statusMessage, sessionState,
            _individualTests
        )
    }
    // The Unit key starts this once per entry into composition and cancels it when the screen
    // leaves. It reads later lists only through the updated-state holders passed last.
    LaunchedEffect(Unit) {
        runTestSession(
            sessionState, statusMessage, agentLogger, json, isFirstLaunch, testLog, isUploading, isTestRunning,
            isTestPaused, isTestFinished, currentTest, _groupedTests, _individualTests, showResults, testReport,
            currentGroupedTests, currentIndividualTests
        )
    }

    // Each family bundles four weights from packaged font resources, and the theme below selects
    // among them by fontWeight.
    val primaryFamily = FontFamily(
        Font(Res.font.primary_regular, FontWeight.Normal),
        Font(Res.font.primary_medium, FontWeight.Medium),
        Font(Res.font.primary_semibold, FontWeight.SemiBold),
        Font(Res.font.primary_bold, FontWeight.Bold)
    )
    val secondaryFamily = FontFamily(
        Font(Res.font.secondary_regular, FontWeight.Normal),
        Font(Res.font.secondary_medium, FontWeight.Medium),
        Font(Res.font.secondary_semibold, FontWeight.SemiBold),
        Font(Res.font.secondary_bold, FontWeight.Bold)
    )
    // Headlines and body styles use the primary family, while titles and labels use the secondary
    // one; unlisted typography slots keep Material defaults. ResultsPanel reads titleMedium,
    // labelMedium and labelLarge from this theme.
    MaterialTheme(
        typography = Typography(
            headlineLarge = TextStyle(fontWeight = FontWeight.Bold, fontFamily = primaryFamily),
            headlineMedium = TextStyle(fontWeight = FontWeight.SemiBold, fontFamily = primaryFamily),
            titleLarge = TextStyle(fontWeight = FontWeight.Bold, fontFamily = secondaryFamily),
            titleMedium = TextStyle(fontWeight = FontWeight.SemiBold, fontFamily = secondaryFamily),
            bodyLarge = TextStyle(fontWeight = FontWeight.Medium, fontFamily = primaryFamily),
            bodyMedium = TextStyle(fontWeight = FontWeight.Normal, fontFamily = primaryFamily),
            labelLarge = TextStyle(fontWeight = FontWeight.Medium, fontFamily = secondaryFamily),
            labelMedium = TextStyle(fontWeight = FontWeight.Normal, fontFamily = secondaryFamily)
        )
    ) {
        // Receives every shared holder and flow created above, so state changed inside the content
        // is what the two effects observe.
        DeviceTestContent(
            isFirstLaunch, showSwitchToAgentButton, isTestRunning, currentTest, _groupedTests, sessionState,
            sensorTracker, batteryInfo, cameraInfo, deviceContextHolder, soundPlayer, audioRecorder,
            agentContextHolder, volumeMonitor, nfcManager, vibrationTester, locationMapView,
            systemContextHolder, _individualTests, deviceViewModel, agentLogger, testReport, showResults,
            isTestFinished, isTestPaused, isUploading, showExitDialog, isSoundEnabled, capabilities, testLog
        )
    }
}

/**
 * Fills the screen, and a tap anywhere calls onHide. Insets padding keeps the content clear of the
 * status bar and the display cutout.
 */
@Composable
fun MessageDialogContent(
    title: String?,
    message: String?,
    messages: List<String>,
    onHide: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White, RectangleShape)
            .windowInsetsPadding(WindowInsets.statusBars.union(WindowInsets.displayCutout))
            .padding(10.dp)
            .clickable { onHide() },
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The message is shown large at the top, with "-" in place of a null message.
        Text(
            text = message ?: "-",
            modifier = Modifier.padding(20.dp),
            color = Color.Gray,
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // weight(1f) lets a non-empty list take the height left over after both texts; an empty
        // list shows a placeholder image instead.
        if (messages.isNotEmpty()) {
            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f).padding(top = 10.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                items(messages) { item -> Text(text = item) }
            }
        } else {
            // The clip comes before the background, so the dark fill is drawn as a circle even
            // though the background shape is rectangular.
            Column(
                modifier = Modifier.clip(CircleShape).background(Color.DarkGray, RectangleShape),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The 200dp box with 50dp padding leaves a 100dp area for the drawable.
                Image(
                    painter = painterResource(Res.drawable.empty_messages),
                    contentDescription = "",
                    modifier = Modifier.size(200.dp).padding(50.dp)
                )
            }
        }
        // The title sits below the message and list in small bold text, with "-" in place of a
        // null title.
        Text(
            text = title ?: "-",
            modifier = Modifier.padding(20.dp),
            color = Color.Gray,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * One flag chooses the success or failure resources for the title, icon, subtitle and message
 * together. The logo area weighs 1 and the text area 2, so they split the height left over after
 * the unweighted bottom column one third to two thirds.
 */
@Composable
fun ResultsPanel(showCameraTests: Boolean) {
    Column(
        modifier = Modifier.fillMaxSize().background(Color.White, RectangleShape).padding(10.dp),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(Res.drawable.app_logo),
                contentDescription = "",
                modifier = Modifier.padding(10.dp).width(120.dp),
                contentScale = ContentScale.Crop
            )
        }
        Column(
            modifier = Modifier.weight(2f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // maxLines = 1 cuts off a long title instead of wrapping it.
            Text(
                text = stringResource(
                    if (showCameraTests) Res.string.result_success_title else Res.string.result_failure_title
                ),
                modifier = Modifier.padding(10.dp),
                color = Color(0xFF434343),
                fontSize = 21.sp,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(Modifier.height(20.dp))
            Image(
                painter = painterResource(if (showCameraTests) Res.drawable.ic_success else Res.drawable.ic_failure),
                contentDescription = "",
                modifier = Modifier.padding(10.dp).width(60.dp),
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.height(20.dp))
            // maxLines = 2 allows the subtitle to wrap once before it is cut off.
            Text(
                text = stringResource(
                    if (showCameraTests) Res.string.result_success_subtitle else Res.string.result_failure_subtitle
                ),
                modifier = Modifier.padding(10.dp),
                color = Color(0xFF949494),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                maxLines = 2,
                style = MaterialTheme.typography.labelMedium
            )
        }
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(20.dp))
            // The bottom message is kept to one line, like the title.
            Text(
                text = stringResource(
                    if (showCameraTests) Res.string.result_success_message else Res.string.result_failure_message
                ),
                modifier = Modifier.padding(10.dp),
                color = Color(0xFF282E38),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.labelLarge
            )
            Spacer(Modifier.height(20.dp))
            AppFooter(0.1f)
        }
    }
}

/**
 * The start button appears only when onNext is given, and the default null leaves the skip button
 * alone. The spacer and footer are always drawn.
 */
@Composable
fun OnboardingFooter(
    onNext: (() -> Unit)? = null,
    onSkip: () -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (onNext != null) {
            PrimaryButton(
                text = stringResource(Res.string.start_test),
                fillMaxWidth = true,
                horizontalPadding = 50.dp,
                onClick = { onNext() }
            )
        }
        Spacer(Modifier.height(10.dp))
        SecondaryButton(
            text = stringResource(Res.string.skip),
            onClick = { onSkip() }
        )
        AppFooter()
    }
}

fun isDragging(state: PointerInputChange): Boolean = state.previousPressed && !state.pressed

fun isReleasing(state: PointerInputChange): Boolean = !state.previousPressed && state.pressed

/**
 * Bounds are checked before order, so from=2, to=5, size=4 throws IndexOutOfBoundsException, while
 * from=3, to=1, size=4 throws IllegalArgumentException. Both to == size and from == to (an empty
 * range) pass.
 */
fun checkFromToIndex(from: Int, to: Int, size: Int) {
    if (from < 0 || to > size) {
        throw IndexOutOfBoundsException("fromIndex: $from, toIndex: $to, size: $size")
    }
    if (from > to) {
        throw IllegalArgumentException("fromIndex: $from > toIndex: $to")
    }
}

/**
 * Combines two flags into a code from 0 to 3: weight W600 or heavier adds 1, and attempt == 1 adds
 * 2. For example, W700 with attempt 1 gives 3, W400 with attempt 1 gives 2, W600 with attempt 0
 * gives 1, and any attempt other than 1 counts as not forced.
 */
fun getOrientationCode(orientation: FontWeight, attempt: Int): Int {
    val isLandscape = orientation >= FontWeight.W600
    val isForced = attempt == 1
    return when {
        isForced && isLandscape -> 3
        isLandscape -> 1
        isForced -> 2
        else -> 0
    }
}

/**
 * The Long holds two Float bit patterns, x in the high 32 bits and y in the low 32. Each is halved
 * and repacked in the same layout, so x=10f, y=-4f becomes x=5f, y=-2f.
 */
fun halveOffset(offset: Long): Long {
    val x = Float.fromBits((offset shr 32).toInt()) / 2.0f
    val y = Float.fromBits((offset and 0xffffffffL).toInt()) / 2.0f
    // Masking y's bits to 32 stops a negative y's sign extension from overwriting x's bits in the
    // high half.
    return (y.toRawBits().toLong() and 0xffffffffL) or (x.toRawBits().toLong() shl 32)
}

/**
 * A null context returns an empty string before any lookup. Codes 7 and 9 share one message, and
 * any other unlisted code is logged under the BiometricUtils tag and gets the fallback string. The
 * ids are raw integers, so they must equal the app's generated resource values.
 */
fun getBiometricErrorString(context: Context?, errorCode: Int): String {
    context ?: return ""

    return when (errorCode) {
        1 -> context.getString(2131689563)
        7, 9 -> context.getString(2131689565)
        10 -> context.getString(2131689567)
        11 -> context.getString(2131689566)
        12 -> context.getString(2131689564)
        else -> {
            Log.e("BiometricUtils", "Unknown error code: $errorCode")
            context.getString(2131689553)
        }
    }
}

/**
 * Runs three checks in order, and any one can decide the result.
 */
fun isSpreadtrumDevice(): Boolean {
    // Build.SOC_MANUFACTURER exists only from API 31, hence the version guard; the comparison
    // ignores case.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
        "Spreadtrum".equals(Build.SOC_MANUFACTURER, ignoreCase = true)
    ) {
        return true
    }
    val hardware = Build.HARDWARE.lowercase(Locale.ROOT)
    // Applies on every API level; a hardware string such as "ABC_UMS" matches after lowercasing.
    if (hardware.contains("ums")) {
        return true
    }
    // Only devices whose manufacturer or brand equals the fixed name, ignoring case, reach the
    // final check; all others return false here.
    if (!Build.MANUFACTURER.equals("Itel", ignoreCase = true) &&
        !Build.BRAND.equals("Itel", ignoreCase = true)
    ) {
        return false
    }
    // For those devices any "sp" substring in the lowercased hardware string counts, so "xsp1"
    // returns true.
    return hardware.contains("sp")
}

/**
 * Subclasses must implement setEnabled, while onEnabledChanged is an optional no-op hook they may
 * override; nothing in this class calls the hook.
 */
abstract class DeviceTestUtils {
    open fun onEnabledChanged(enabled: Boolean) {}

    abstract fun setEnabled(enabled: Boolean)
}
