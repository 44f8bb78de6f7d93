/*
 * Robolectric tests for each device-test screen, run on a 320×640 dp configuration. Before each
 * test, the shadow system services are given sensors, audio devices and a media-duration provider.
 * Each test starts one test from the catalogue and feeds it made-up MotionEvents, SensorEvents,
 * broadcasts or button clicks. It then checks the stored result with assertResult and the visible
 * texts with shown. A result moves from TESTING to PASS or DAMAGED when the task is completed,
 * when time runs out, or when the user answers Pass or Fail. The dead-pixel and microphone tests
 * read their screen model out of Voyager's ScreenModelStore to see state that the UI does not show
 * as text.
 */
package com.ralrovio.adcentral.diagnostic.mobile

import android.content.Intent
import android.content.pm.FeatureInfo
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import androidx.compose.ui.geometry.Offset
import app.game.GameViewModel
import cafe.adriel.voyager.core.model.ScreenModelStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSensor
import org.robolectric.util.ReflectionHelpers
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/** The screen tests, each started from the catalogue of an unlocked test, with injected touches and sensor readings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h640dp")
class TestScreensTest : AppTest() {

    /**
     * Runs before every test, so the devices exist before startTest opens a screen that looks for
     * them.
     */
    @Before
    fun addSensorsAndAudioDevices() {
        // Adding the system feature makes the package manager report a proximity sensor, in
        // addition to the sensor object added below.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .addSystemAvailableFeature(FeatureInfo().apply { name = "android.hardware.sensor.proximity" })
        // The five sensors; the proximity sensor reports up to 5 cm.
        listOf(Sensor.TYPE_PROXIMITY, Sensor.TYPE_LIGHT, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD)
            .forEach { type -> shadowOf(sensors).addSensor(ShadowSensor.newInstance(type).also { shadowOf(it).setMaximumRange(5f) }) }
        // A loudspeaker, an earpiece and one built-in microphone; any sound plays for a second.
        shadowOf(audio).setOutputDevices(listOf(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, AudioDeviceInfo.TYPE_BUILTIN_EARPIECE).map(::device))
        // The same two outputs are offered as communication devices, so the speaker test can route
        // its tone to the loudspeaker through the communication-device API.
        shadowOf(audio).setAvailableCommunicationDevices(listOf(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, AudioDeviceInfo.TYPE_BUILTIN_EARPIECE).map(::device))
        shadowOf(audio).setInputDevices(listOf(device(AudioDeviceInfo.TYPE_BUILTIN_MIC).also {
            // The builder makes output ports: the port becomes the built-in microphone (AudioSystem.DEVICE_IN_BUILTIN_MIC) at "bottom".
            ReflectionHelpers.setField(ReflectionHelpers.getField(it, "mPort"), "mType", 0x80000004.toInt())
            // The address "bottom" is also the label that the microphone test clicks to choose
            // this microphone.
            ReflectionHelpers.setField(ReflectionHelpers.getField(it, "mPort"), "mAddress", "bottom")
        }))
        // The second MediaInfo argument is the preparation delay; it is zero, so players are
        // prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    private val audio get() = RuntimeEnvironment.getApplication().getSystemService(AudioManager::class.java)!!

    private fun device(type: Int) = AudioDeviceInfoBuilder.newBuilder().setType(type).build()

    private val sensors get() = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)!!

    /** One reading of the sensor of [type] sent to the registered listeners. */
    private fun sense(type: Int, vararg values: Float) {
        // Every reading has timestamp 1 and goes to all registered listeners. The idle afterwards
        // lets the screen react before the caller asserts.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensors.getDefaultSensor(type), values).setTimestamp(1).build())
        idle(100)
    }

    /** One touch event with a pointer at each of [points] (x, y in pixels of the content). */
    private fun touch(action: Int, vararg points: Pair<Float, Float>) {
        // The down time and the event time are both now. Pointer ids are simply the indexes
        // 0..n-1, and each point is given in pixels of the content view that receives the event.
        val now = SystemClock.uptimeMillis()
        val properties = points.indices.map { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = points.map { (x, y) -> MotionEvent.PointerCoords().apply { this.x = x; this.y = y; pressure = 1f; size = 1f } }
        // The pointer count comes from points, so pointer-down and pointer-up events must list
        // every pointer, including the one that is lifting.
        val event = MotionEvent.obtain(now, now, action, points.size, properties.toTypedArray(), coords.toTypedArray(), 0, 0, 1f, 1f, 0, 0, 0x1002, 0)
        content().dispatchTouchEvent(event)
    }

    /** A one-finger gesture through [points]. */
    private fun drag(points: List<Pair<Float, Float>>) {
        // The gesture is a down at the first point, moves through the rest and an up at the last
        // point; a one-point list becomes a tap.
        touch(MotionEvent.ACTION_DOWN, points.first())
        points.drop(1).forEach { touch(MotionEvent.ACTION_MOVE, it) }
        touch(MotionEvent.ACTION_UP, points.last())
        idle(100)
    }

    @Test
    fun touchscreenPassesWhenEveryCellIsTouchedAndItsResultShowsInTheMenu() {
        startTest("Touchscreen")
        // A phone's grid: 16 rows of 7 cells over the whole screen, swept row by row.
        val w = content().width / 7f
        val h = content().height / 16f
        drag((0 until 16).flatMap { row -> (0 until 7).map { col -> (col + 0.5f) * w to (row + 0.5f) * h } })

        assertResult("TOUCHSCREEN", "PASS")
        // After a result, the screen shows the result line followed by Continue and Test again.
        assertEquals(listOf("Touchscreen: PASS", "Continue", "Test again"), shown())
        click("Continue")
        assertTrue("Touchscreen: PASS" in shown())
        // A tested item opens on its result.
        click("Touchscreen: PASS")
        assertEquals(listOf("Touchscreen: PASS", "Continue", "Test again"), shown())
    }

    @Test
    fun touchscreenIsDamagedWhenTheTimeRunsOutAndCanBeTestedAgain() {
        startTest("Touchscreen")
        drag(listOf(10f to 10f, 20f to 20f))
        // Only two points are touched, and 66 s go by without more input, so the test ends on its
        // timer and not on coverage.
        idle(66_000)

        assertResult("TOUCHSCREEN", "DAMAGED")
        click("Test again")
        // After Test again, the second-to-last text is the start button of the test's intro
        // screen.
        assertEquals("Start test", shown()[shown().size - 2])
    }

    @Test
    fun multitouchPassesWithTwoFingers() {
        startTest("Multitouch")
        touch(MotionEvent.ACTION_DOWN, 100f to 300f)
        // The pointer index is shifted into the action, so this is a pointer-down for pointer 1,
        // while the event carries both fingers.
        touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f to 300f, 200f to 300f)
        touch(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f to 300f, 200f to 300f)
        touch(MotionEvent.ACTION_UP, 100f to 300f)
        // The result is only checked after 600 ms, which gives the screen time to decide after the
        // fingers lift.
        idle(600)

        assertResult("MULTITOUCH", "PASS")
        assertEquals(listOf("Multitouch: PASS", "Continue", "Test again"), shown())
    }

    @Test
    fun multitouchIsDamagedByASingleFinger() {
        startTest("Multitouch")
        // The screen counts down from 65 seconds when it opens.
        assertTrue("Time left: 65 seconds" in shown())
        // A single tap never brings a second pointer down, so after the wait the result is
        // DAMAGED.
        drag(listOf(100f to 300f))
        idle(600)

        assertResult("MULTITOUCH", "DAMAGED")
    }

    @Test
    fun pinchPassesWhenTwoFingersSpreadApart() {
        startTest("Pinch")
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        touch(MotionEvent.ACTION_DOWN, 150f to 400f)
        // The fingers start 20 px apart. The move spreads them to 200 px apart, ten times the
        // starting gap, before both lift.
        touch(MotionEvent.ACTION_POINTER_DOWN or second, 150f to 400f, 170f to 400f)
        touch(MotionEvent.ACTION_MOVE, 60f to 400f, 260f to 400f)
        touch(MotionEvent.ACTION_POINTER_UP or second, 60f to 400f, 260f to 400f)
        touch(MotionEvent.ACTION_UP, 60f to 400f)
        idle(100)

        assertResult("PINCH", "PASS")
    }

    @Test
    fun pinchIsDamagedWhenTheTimeRunsOut() {
        startTest("Pinch")
        // No touches at all, so only the timer can end the test.
        idle(66_000)

        assertResult("PINCH", "DAMAGED")
        assertEquals(listOf("Pinch: DAMAGED", "Continue", "Test again"), shown())
    }

    /** The dead-pixel game's targets now shown, as (x, y). */
    private fun targets() = ScreenModelStore.screenModels.values.filterIsInstance<GameViewModel>().single().state.value.greenPixels
        .map { Offset(it as Long).let { p -> p.x to p.y } }

    @Test
    fun deadPixelPassesWhenTheTargetsOfBothScreensAreTapped() {
        startTest("Dead pixel")
        // targets() is read again on the second pass, so it returns the second screen's targets
        // after every target of the first screen was tapped.
        repeat(2) { targets().forEach { drag(listOf(it)) } }

        assertResult("DEAD_PIXEL", "PASS")
    }

    @Test
    fun deadPixelIsDamagedByATapAwayFromTheTargets() {
        startTest("Dead pixel")
        // Picks the first of three corner points that is at least 60 px from every target. first
        // throws if all three corners are near a target.
        val miss = listOf(20f to 20f, 300f to 20f, 20f to 600f).first { (x, y) -> targets().all { (tx, ty) -> hypot(tx - x, ty - y) >= 60 } }
        drag(listOf(miss))

        assertResult("DEAD_PIXEL", "DAMAGED")
    }

    /** The display-colours test after its countdown and a tap on each of its five colours. */
    private fun reviewDisplayColors() {
        startTest("Display colors")
        // The colours start after a 3-second countdown. The five taps then step through the five
        // colours before the screen asks for the user's answer.
        assertEquals(listOf("Display colors", "The colors start in", "3"), shown())
        idle(3_000)
        repeat(5) { drag(listOf(160f to 300f)) }
        assertTrue("Did each color fill the whole screen evenly?" in shown())
    }

    @Test
    fun displayColorsPassWhenTheUserSaysSo() {
        reviewDisplayColors()
        click("Pass")

        assertResult("DISPLAY_COLORS", "PASS")
    }

    @Test
    fun displayColorsAreDamagedWhenTheUserSaysTheyFail() {
        reviewDisplayColors()
        click("Fail")

        assertResult("DISPLAY_COLORS", "DAMAGED")
        assertEquals(listOf("Display colors: DAMAGED", "Continue", "Test again"), shown())
    }

    @Test
    fun proximityPassesWhenSomethingComesNearAndGoesAway() {
        startTest("Proximity sensor")
        // 5 cm equals the sensor's maximum range, so it reads as far, and 0 reads as near. A far,
        // near, far sequence passes, and the Fail button is offered while the test waits.
        sense(Sensor.TYPE_PROXIMITY, 5f)
        assertTrue("Fail" in shown())
        sense(Sensor.TYPE_PROXIMITY, 0f)
        sense(Sensor.TYPE_PROXIMITY, 5f)

        assertResult("PROXIMITY_SENSOR", "PASS")
    }

    @Test
    fun proximityIsDamagedWhenTheUserSaysItFails() {
        startTest("Proximity sensor")
        // A single near reading does not pass, so the user's Fail decides the result.
        sense(Sensor.TYPE_PROXIMITY, 0f)
        click("Fail")

        assertResult("PROXIMITY_SENSOR", "DAMAGED")
        assertEquals(listOf("Proximity sensor: DAMAGED", "Continue", "Test again"), shown())
    }

    @Test
    fun gyroscopePassesAfterTurnsUpDownLeftAndRight() {
        startTest("Gyroscope")
        // Rates of ±2 rad/s around x and then around y make four turns. After three turns the
        // screen still asks for a right turn, and the fourth turn passes.
        sense(Sensor.TYPE_GYROSCOPE, 2f, 0f, 0f)
        sense(Sensor.TYPE_GYROSCOPE, -2f, 0f, 0f)
        sense(Sensor.TYPE_GYROSCOPE, 0f, -2f, 0f)
        assertTrue("Turn the device to the right" in shown())
        sense(Sensor.TYPE_GYROSCOPE, 0f, 2f, 0f)

        assertResult("GYROSCOPE", "PASS")
    }

    @Test
    fun gyroscopeCountsNoSlowTurnsAndIsDamagedWhenTheUserSaysItFails() {
        startTest("Gyroscope")
        // Turns at 0.5 rad/s, with a large z rate, count as no turn, so all four "Turn" prompts
        // are still on screen.
        listOf(0.5f to 0f, -0.5f to 0f, 0f to 0.5f, 0f to -0.5f).forEach { (x, y) -> sense(Sensor.TYPE_GYROSCOPE, x, y, 3f) }
        assertEquals(4, shown().count { it.startsWith("Turn") })
        click("Fail")

        assertResult("GYROSCOPE", "DAMAGED")
    }

    /** Tilts the device (x, y in m/s²) for 15 accelerometer readings. */
    private fun tilt(x: Float, y: Float) = repeat(15) { sense(Sensor.TYPE_ACCELEROMETER, x, y, 7f) }

    @Test
    fun accelerometerPassesWhenTheBallReachesTheFourCorners() {
        startTest("Accelerometer")
        // The ball is sent to the four corners in turn, and Fail is still offered until the last
        // corner is reached.
        tilt(-7f, -7f)
        tilt(7f, -7f)
        tilt(7f, 7f)
        assertTrue("Fail" in shown())
        tilt(-7f, 7f)

        assertResult("ACCELEROMETER", "PASS")
    }

    @Test
    fun accelerometerIsDamagedWhenTheUserSaysItFails() {
        startTest("Accelerometer")
        tilt(-7f, -7f)
        click("Fail")

        assertResult("ACCELEROMETER", "DAMAGED")
    }

    /** A compass reading of the device lying flat with its top [degrees] clockwise from north. */
    private fun heading(degrees: Int) {
        val a = Math.toRadians(degrees.toDouble())
        // The horizontal field is 30 µT turned by the heading, with -40 µT on z. At 90° this is
        // (-30, ~0, -40), and at 0° it is (0, 30, -40).
        sense(Sensor.TYPE_MAGNETIC_FIELD, -30f * sin(a).toFloat(), 30f * cos(a).toFloat(), -40f)
    }

    @Test
    fun compassPassesAfterTheTwentyFourCheckpoints() {
        startTest("Magnetic sensor")
        // A gravity reading straight along z tells the screen the device is lying flat before any
        // compass reading arrives.
        sense(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f)
        (0 until 23).forEach { heading(it * 15) }
        assertResult("MAGNETIC_SENSOR", "TESTING")
        heading(345)

        assertResult("MAGNETIC_SENSOR", "PASS")
    }

    @Test
    fun compassIsDamagedWhenTheUserSaysItFails() {
        startTest("Magnetic sensor")
        sense(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f)
        heading(90)
        // Either 89° or 90° is accepted, because float trigonometry can land just under 90.
        assertTrue("90°" in shown() || "89°" in shown())
        click("Fail")

        assertResult("MAGNETIC_SENSOR", "DAMAGED")
    }

    /** A light reading after the automatic brightness moved the screen to [brightness] (0..255). */
    private fun light(lux: Float, brightness: Int) {
        // The brightness is written before the light reading, so the screen reads the new
        // brightness when it handles that reading.
        Settings.System.putInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS, brightness)
        sense(Sensor.TYPE_LIGHT, lux)
    }

    @Test
    fun lightSensorShowsTheBrightnessLevelsAndPassesWhenTheUserSaysSo() {
        startTest("Light sensor")
        // Before any reading the level is 3 of 5; brightness 40 then shows 1 of 5, and 255 shows 5
        // of 5.
        assertTrue("Brightness level: 3 of 5" in shown())
        light(10f, 40)
        assertTrue("Brightness level: 1 of 5" in shown())
        light(20_000f, 255)
        assertTrue("Brightness level: 5 of 5" in shown())
        click("Pass")

        assertResult("LIGHT_SENSOR", "PASS")
    }

    @Test
    fun lightSensorIsDamagedWhenTheUserSaysItFails() {
        startTest("Light sensor")
        click("Fail")

        assertResult("LIGHT_SENSOR", "DAMAGED")
    }

    /** The speaker test with the loudspeaker answered Pass and the earpiece answered [earpiece]. */
    private fun testSpeakers(earpiece: String) {
        // The user's volume is set to 3. Starting the test raises the music stream to 12, and the
        // test must give the user back 3 at the end.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0)
        startTest("Speaker")
        assertEquals(12, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        click("Speaker loud")
        // The loudspeaker is played in communication mode with the speaker chosen as the
        // communication device. The earpiece step clears that device again.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.mode)
        assertEquals(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, audio.communicationDevice?.type)
        click("Pass")
        assertTrue("Speaker loud: PASS" in shown())
        // One speaker answered: the speaker test is still running.
        assertResult("SPEAKER", "TESTING")
        click("Speaker earpiece")
        assertEquals(null, audio.communicationDevice)
        click(earpiece)
        // The user's volume comes back when every speaker has an answer.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun speakerPassesWhenTheToneIsHeardOnTheLoudspeakerAndTheEarpiece() {
        testSpeakers("Pass")

        assertResult("SPEAKER", "PASS")
        assertEquals(listOf("Speaker: PASS", "Continue", "Test again"), shown())
    }

    @Test
    fun speakerIsDamagedWhenOneSpeakerFails() {
        testSpeakers("Fail")

        assertResult("SPEAKER", "DAMAGED")
    }

    private fun plug(state: Int) {
        // The plug broadcast's "state" extra is 0 for unplugged and 1 for plugged.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", state))
        idle(100)
    }

    @Test
    fun headphonesPassWhenTheToneIsHeardAfterThePlugIsIn() {
        // A wired headset output: the device has a headphone jack, and headphones are in.
        shadowOf(audio).addOutputDevice(device(AudioDeviceInfo.TYPE_WIRED_HEADSET), false)
        startTest("Headphones")
        // The tone button is offered at first. An unplug replaces it with the connect prompt, and
        // plugging back in brings it back.
        assertTrue("Play the tone" in shown())
        plug(0)
        assertTrue("Connect the headphones" in shown())
        plug(1)
        click("Play the tone")
        click("Pass")

        assertResult("HEADPHONES", "PASS")
    }

    @Test
    fun headphonesAreDamagedWhenTheUserSaysTheyFail() {
        shadowOf(audio).addOutputDevice(device(AudioDeviceInfo.TYPE_WIRED_HEADSET), false)
        startTest("Headphones")
        click("Play the tone")
        click("Fail")

        assertResult("HEADPHONES", "DAMAGED")
    }

    /** The microphone test with the bottom microphone recorded, played back and answered [answer]. */
    private fun testMicrophone(answer: String) {
        // RECORD_AUDIO is granted before the test starts, so the recorder can be set up when the
        // microphone is chosen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        startTest("Microphone")
        click("bottom")
        // Reads the shadow of the view model's MediaRecorder to check that it records from the MIC
        // source into an .mp4 file.
        val recorder = shadowOf(audioRecorder().mediaRecorder)
        assertEquals(android.media.MediaRecorder.AudioSource.MIC, recorder.audioSource)
        assertTrue(recorder.outputPath.endsWith(".mp4"))
        click("Stop and play back")
        click(answer)
    }

    /**
     * single() fails unless exactly one DeviceTestViewModel is in the store.
     */
    private fun audioRecorder() = ScreenModelStore.screenModels.values.filterIsInstance<app.devicetest5.DeviceTestViewModel>().single().audioRecorder

    @Test
    fun microphonePassesWhenTheRecordingIsHeard() {
        testMicrophone("Pass")

        assertResult("MICROPHONE", "PASS")
    }

    @Test
    fun microphoneIsDamagedWhenTheRecordingIsNotHeard() {
        testMicrophone("Fail")

        assertResult("MICROPHONE", "DAMAGED")
    }
}
