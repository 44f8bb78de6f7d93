/*
 * Runs the hardware tests one by one on Robolectric's device. Each test adds what the shadows
 * need, such as a system feature, a permission, a camera, a network or a sticky broadcast. It then
 * opens its test through AppTest, imitates the hardware's answer and reads the TEST_RESULT line.
 * The vibrator, torch, Bluetooth adapter and call intent are checked through their shadows. The
 * GPS and NFC tests reach the screen's view model through Voyager's ScreenModelStore. Timed tests
 * advance the main looper past their deadlines with idle().
 */
package com.ralrovio.adcentral.diagnostic.mobile

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.pm.FeatureInfo
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.BatteryManager
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import app.activation.LocalDeviceTestSource
import app.activation.LocalUtilRepository
import app.activation.UtilRepository
import app.battery.BatteryScreen
import app.nfc.NfcScanViewModel
import cafe.adriel.voyager.core.model.ScreenModelStore
import cafe.adriel.voyager.navigator.Navigator
import diagnostic.model.DeviceTestItem
import diagnostic.model.TestType
import kotlinx.coroutines.flow.MutableStateFlow
import diagnostic.model.LocationData
import gps.GpsViewModel
import org.osmdroid.views.MapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The device tests (vibration, buttons, radios, ...), each started from the catalogue of an unlocked test. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h640dp")
class DeviceTestsTest : AppTest() {

    /**
     * The vibrator shadow, read for whether the app is vibrating.
     */
    private val vibrator get() = shadowOf(app.getSystemService(Vibrator::class.java))

    @Test
    fun vibrationRunsUntilStoppedAndPassesWhenTheUserFeltIt() {
        startTest("Vibration")
        // Vibration starts with the test.
        assertTrue(vibrator.isVibrating)
        click("Stop vibration")
        // Allows a second for the stop to take effect.
        idle(1_000)
        assertFalse(vibrator.isVibrating)
        click("Pass")

        assertResult("VIBRATION", "PASS")
        assertEquals(listOf("Vibration: PASS", "Continue", "Test again"), shown())
    }

    @Test
    fun vibrationIsDamagedWhenTheUserSaysItFailsAndStops() {
        startTest("Vibration")
        click("Fail")

        assertResult("VIBRATION", "DAMAGED")
        idle(1_000)
        // Failing also stops the vibration.
        assertFalse(vibrator.isVibrating)
    }

    /** The media volume set to [volume], with the broadcast the system sends for it. */
    private fun volume(volume: Int) {
        // Sets the music stream with no flags, so no volume UI is asked for.
        app.getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
        app.sendBroadcast(Intent("android.media.VOLUME_CHANGED_ACTION"))
        idle(100)
    }

    @Test
    fun hardwareButtonsPassWhenVolumeUpVolumeDownAndPowerArePressed() {
        startTest("Hardware buttons")
        // Moving up to 12 counts as volume up, as the next test shows, and then moving down to 3
        // counts as volume down.
        volume(12)
        volume(3)
        assertTrue("Power: waiting" in shown())
        // Screen off is taken as the power button.
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        idle(100)

        assertResult("HARDWARE_BUTTONS", "PASS")
    }

    @Test
    fun hardwareButtonsAreDamagedWhenTheUserSaysTheyFail() {
        startTest("Hardware buttons")
        volume(12)
        assertTrue("Volume up: pressed" in shown())
        click("Fail")

        assertResult("HARDWARE_BUTTONS", "DAMAGED")
    }

    @Test
    fun wifiPassesOnAWifiConnection() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Capabilities with the Wi-Fi transport, set on the active network.
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        startTest("Wifi")

        // Passes at once, without waiting on the countdown.
        assertResult("WIFI", "PASS")
    }

    @Test
    fun wifiIsDamagedWhenItIsOffUntilTheTimeRunsOut() {
        app.getSystemService(WifiManager::class.java)!!.isWifiEnabled = false
        startTest("Wifi")
        assertTrue("Time left: 30 seconds" in shown())
        // 31 seconds of looper time run out the 30-second countdown.
        idle(31_000)

        assertResult("WIFI", "DAMAGED")
    }

    /** A tag with the id [id] delivered to the activity, as the NFC foreground dispatch does. */
    private fun holdTag(vararg id: Int) {
        // Tag.createMockTag is hidden, so it is found by name through reflection.
        val create = Tag::class.java.methods.single { it.name == "createMockTag" }
        // The arguments in the method's order: the id bytes, a tech list, tech extras and a long.
        // 0xA1 becomes the signed byte -95.
        val args = listOf(ByteArray(id.size) { id[it].toByte() }, IntArray(0), arrayOf<Bundle>(), 0L)
        // Passes only as many arguments as the method declares, so a shorter signature gets the
        // leading ones.
        val tag = create.invoke(null, *args.take(create.parameterCount).toTypedArray())
        // Delivered to the running activity as a new intent.
        controller!!.newIntent(Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag as Tag))
        idle(100)
    }

    private fun nfcTag() = ScreenModelStore.screenModels.values.filterIsInstance<NfcScanViewModel>().single().state.value.tag

    @Test
    fun nfcPassesWithTheHexIdOfATag() {
        shadowOf(app.packageManager).addSystemAvailableFeature(FeatureInfo().apply { name = "android.hardware.nfc" })
        startTest("Nfc")
        holdTag(0xA1, 0x3C)

        // Each id byte appears as two lowercase hex digits, so 0xA1, 0x3C gives a13c.
        assertEquals("a13c", nfcTag())
        assertResult("NFC", "PASS")
    }

    @Test
    fun nfcKeepsWaitingOnATagWithoutAnIdUntilTheUserFailsIt() {
        shadowOf(app.packageManager).addSystemAvailableFeature(FeatureInfo().apply { name = "android.hardware.nfc" })
        startTest("Nfc")
        holdTag()

        // An empty id gives an empty tag string and no pass.
        assertEquals("", nfcTag())
        assertResult("NFC", "TESTING")
        click("Fail")

        assertResult("NFC", "DAMAGED")
    }

    /** The call test on a phone, with [number] typed in. */
    private fun typeNumber(number: String) {
        // Declares a GSM phone for the call test.
        listOf("android.hardware.telephony", "android.hardware.telephony.gsm")
            .forEach { feature -> shadowOf(app.packageManager).addSystemAvailableFeature(FeatureInfo().apply { name = feature }) }
        startTest("Call")
        // Types the number into the first text field on screen.
        nodes().first { SemanticsActions.SetText in it.unmergedConfig }.unmergedConfig[SemanticsActions.SetText].action!!(AnnotatedString(number))
        idle(100)
    }

    @Test
    fun callStartsACallToTheNumberAndPassesWhenTheUserSaysSo() {
        typeNumber("5550100")
        click("Start call")
        // The intent the app started, as recorded by the shadow.
        val call = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CALL to "tel:5550100", call.action to call.dataString)
        click("Pass")

        assertResult("CALL", "PASS")
    }

    @Test
    fun callIsDamagedWhenTheUserSaysItFails() {
        typeNumber("5550100")
        click("Fail")

        assertResult("CALL", "DAMAGED")
    }

    @Test
    fun gpsPassesOnALocationFixFromTheMapHost() {
        startTest("Gps")
        // The map host's location state, set directly below.
        val locationMap = ScreenModelStore.screenModels.values.filterIsInstance<GpsViewModel>().single().locationMap
        locationMap.locationState.value = LocationData(52.37, 4.89)
        idle(100)

        // A fix passes the test.
        assertResult("GPS", "PASS")
    }

    @Test
    fun gpsIsDamagedWhenTheUserSaysItFailsWithoutAFix() {
        startTest("Gps")
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        // The osmdroid map is on screen while no fix has come in.
        assertTrue(views(activity.window.decorView).any { it is MapView })
        click("Fail")

        assertResult("GPS", "DAMAGED")
    }

    /** The Bluetooth test on an enabled adapter, with the scan permission, up to the start of discovery. */
    private fun startScan() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        startTest("Bluetooth")
        // Discovery starts only after a little over five seconds.
        idle(5_100)
        assertTrue(adapter.isDiscovering)
    }

    @Test
    fun bluetoothPassesWhenTheScanFindsADevice() {
        startScan()
        val device = app.getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice("00:11:22:33:44:55")
        // A found device, delivered the way the system broadcasts it.
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        idle(100)

        assertResult("BLUETOOTH", "PASS")
    }

    @Test
    fun bluetoothIsDamagedWhenNoDeviceIsFoundInTime() {
        startScan()
        // 20 more seconds with nothing found runs the scan out.
        idle(20_100)

        assertResult("BLUETOOTH", "DAMAGED")
    }

    @Test
    fun batteryReadsTheChargeFromTheBatteryChangedBroadcastAndIsDamagedWhenFailed() {
        // Sticky, so the battery screen reads it when it registers: level 45 of 100, discharging,
        // 3900 mV.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
            .putExtra(BatteryManager.EXTRA_VOLTAGE, 3900))
        // The same as start(), kept on controller for destroy() and activity.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Switched off in the catalogue, so the screen is opened directly.
        val source = MutableStateFlow(listOf(DeviceTestItem(TestType.BATTERY, "Battery", false, "", "", "", "", 0)))
        // BatteryScreen for test 42, with only the test source and a new UtilRepository provided.
        activity.setContent {
            CompositionLocalProvider(LocalDeviceTestSource provides source, LocalUtilRepository provides UtilRepository()) {
                Navigator(BatteryScreen("42"))
            }
        }
        idle(100)
        click("Start")
        idle(600)
        // 45 of 100 is shown as 45%, and a discharging status is shown as NOT_CHARGING.
        assertTrue(shown().containsAll(listOf("Level: 45%", "Status: NOT_CHARGING", "Voltage: 3900 mV")))
        click("Fail")

        assertResult("BATTERY", "DAMAGED")
    }

    /**
     * The CameraManager shadow, which records torch modes.
     */
    private val cameras get() = shadowOf(app.getSystemService(CameraManager::class.java))

    /** The flash test on a device whose camera "0" has a flash unit. */
    private fun startFlash() {
        // The flash feature, plus a camera whose characteristics report a flash unit.
        shadowOf(app.packageManager).addSystemAvailableFeature(FeatureInfo().apply { name = "android.hardware.camera.flash" })
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        cameras.addCamera("0", characteristics)
        startTest("Flash")
    }

    @Test
    fun flashTogglesTheTorchAndPassesWhenTheUserSawIt() {
        startFlash()
        // The torch is on from the start.
        assertTrue(cameras.getTorchMode("0"))
        click("Turn flash off")
        assertFalse(cameras.getTorchMode("0"))
        click("Turn flash on")
        assertTrue(cameras.getTorchMode("0"))
        click("Pass")

        assertResult("FLASH", "PASS")
        // Passing turns the torch off.
        assertFalse(cameras.getTorchMode("0"))
    }

    @Test
    fun flashIsDamagedWhenTheUserSaysItFailsAndTurnsOff() {
        startFlash()
        click("Fail")

        assertResult("FLASH", "DAMAGED")
        // Failing turns it off too.
        assertFalse(cameras.getTorchMode("0"))
    }
}
