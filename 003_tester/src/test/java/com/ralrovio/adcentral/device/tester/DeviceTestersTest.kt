/*
 * Runs the Android and iOS device testers end to end against helper libraries loaded from a
 * directory named by a system property. The tests check that device lists, test reports, battery
 * data, log and input streams, and erase and activation calls decode into the expected models. Two
 * fixed identifiers, one per platform, address the simulated phones. The expected values in the
 * assertions must match what the helpers report for those identifiers.
 */
package com.ralrovio.adcentral.device.tester

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester
import com.ralrovio.adcentral.device.tester.android.getEvent
import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.AgentMessageType
import com.ralrovio.adcentral.device.tester.models.LockdowndResult
import com.ralrovio.adcentral.device.tester.models.android.AndroidBatteryHealth
import com.ralrovio.adcentral.device.tester.models.android.AndroidDeviceConnectionType
import com.ralrovio.adcentral.device.tester.models.android.InputEvent
import com.ralrovio.adcentral.device.tester.models.android.LogCatEvent
import com.ralrovio.adcentral.device.tester.models.ios.IosDeviceActivationStatus
import java.io.File
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertTrue
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/**
 * The testers against the device-tester stand-in (stubs/device-tester), whose launchers sit where
 * the agent's resources keep the helpers; the simulated phones are those of its phone.json.
 */
class DeviceTestersTest {
    /**
     * Must equal the only device the Android helper lists, or androidDeviceListComesFromTheHelper
     * fails.
     */
    private val android = "R58M41ABCDE"
    private val iphone = "00008030-001A2B3C4D5E802E"

    /**
     * BeforeTest runs before every test, so both testers are initialized again for each test, not
     * once per class.
     */
    @BeforeTest
    fun initialize() = runBlocking {
        // The trailing slash is needed because Android gets one concatenated library path, while
        // iOS gets the directory and the library name as separate arguments.
        val bin = File(System.getProperty("device.tester.stub.dir"), "bin").canonicalPath + "/"
        AndroidDeviceTester.initialize(bin + "android-device-tester-app.dylib")
        IosDeviceTester.initialize(bin, "ios-device-tester-app.dylib")
    }

    @Test
    fun androidDeviceListComesFromTheHelper() = runBlocking {
        // single() throws if the helper lists zero devices or more than one, so adding a simulated
        // device breaks this test.
        val device = AndroidDeviceTester.deviceList().single()
        assertEquals(android, device.udid)
        assertEquals(AndroidDeviceConnectionType.DEVICE, device.connectionType)
        assertEquals("usb:1-1.2", device.devicePath)
    }

    @Test
    fun iosDeviceTestDecodesThePhonesReport() = runBlocking {
        val test = IosDeviceTester.deviceTest(iphone, testsRunAsync = false)!!
        assertEquals(iphone, test.udid)
        assertEquals("17.5.1", test.basicInfo?.osVersion)
        assertEquals(true, test.accountLocksInfo?.activationLock)
        // Health 88, 412 cycles and 29 °C pass every battery check.
        assertEquals(true, test.batteryStatusInfo?.status)
    }

    @Test
    fun androidBatteryInfo() = runBlocking {
        val battery = AndroidDeviceTester.updateBatteryInfo(android)!!
        assertEquals(87, battery.batteryLevel)
        assertEquals(AndroidBatteryHealth.GOOD, battery.health)
        assertEquals(true, battery.overallStatus)
    }

    @Test
    fun logcatLinesBecomeEventsAfterReady() = runBlocking {
        var ready = false
        // take(3) suspends until three events arrive. The 30 second bound turns a stalled stream
        // into a TimeoutCancellationException instead of a hung test.
        val events = withTimeout(30.seconds) {
            AndroidDeviceTester.logCat(android, "42", "42", { ready = true }, { false }).take(3).toList()
        }
        assertTrue(ready)
        // Only the first two events are compared as a list. The third carries data, so it is
        // checked by its type and its type field.
        assertEquals(listOf<LogCatEvent>(LogCatEvent.VolumeUp, LogCatEvent.PowerButton), events.take(2))
        val agent = assertIs<LogCatEvent.AgentMessage>(events[2])
        assertEquals(AgentMessageType.APP_UNLOCKED, agent.type)
    }

    @Test
    fun geteventCoordinatesBecomeATouchOnSync() = runBlocking {
        // first() stops collecting after one event, so only the first touch built from the
        // coordinates counts.
        val touch = withTimeout(30.seconds) { getEvent(android) {}.first() }
        assertIs<InputEvent.InputTouchScreen>(touch)
        assertEquals(500 to 1000, touch.x to touch.y)
    }

    @Test
    fun androidEraseAnswersSuccess() = runBlocking {
        // The Android erase reports success as the integer 0, while the iOS erase returns a
        // LockdowndResult.
        assertEquals(0, AndroidDeviceTester.eraseDevice(android))
    }

    @Test
    fun iosActivationGetsTheWholePasswordThatWasTyped() = runBlocking {
        // The phone's password is "alpine": one that only begins with it is wrong.
        val result = IosDeviceTester.activateDeviceWithCredentials(iphone, "owner@example.com", "alpine winter")
        assertEquals(IosDeviceActivationStatus.ERROR, result?.result)
    }

    @Test
    fun iosEraseOfAPasscodeLockedPhoneIsRefused() = runBlocking {
        assertEquals(LockdowndResult.DEVICE_LOCKED, IosDeviceTester.eraseDevice(iphone))
    }
}
