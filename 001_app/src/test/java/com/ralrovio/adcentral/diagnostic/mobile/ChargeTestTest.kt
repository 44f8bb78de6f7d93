/*
 * Tests the charge screen by putting DeviceTestHubScreen for test 42 straight into the activity,
 * with composition locals built by hand, since the catalogue has the charge test switched off. The
 * charger is a sticky ACTION_BATTERY_CHANGED broadcast sent before the screen opens. Each charger
 * item passes or fails on its own. No CHARGE result goes out while an item is still untested.
 */
package com.ralrovio.adcentral.diagnostic.mobile

import android.content.Intent
import android.os.BatteryManager
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import app.activation.LocalAgentLogger
import app.activation.LocalDeviceRepository
import app.activation.LocalDeviceTestSource
import app.activation.LocalEventFlow
import app.activation.LocalUtilRepository
import app.activation.UtilRepository
import app.device.AgentLogger
import app.devicetest.DeviceTestHubScreen
import app.repository.DeviceRepository
import cafe.adriel.voyager.navigator.Navigator
import diagnostic.model.DeviceCapabilitiesInfo
import diagnostic.model.DeviceTestItem
import diagnostic.model.DeviceTestItem2
import diagnostic.model.IndividualTestType
import diagnostic.model.TestResult
import diagnostic.model.TestType
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The charge test (switched off in the catalogue, so opened directly) on the sticky ACTION_BATTERY_CHANGED broadcast. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h640dp")
class ChargeTestTest : AppTest() {

    /**
     * Sticky, so the app's battery receiver gets this intent as soon as it registers, even though
     * it was sent earlier.
     */
    private fun charger(plugged: Int) = app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))

    /**
     * A charge item not yet tested, named as it will be shown and clicked.
     */
    private fun item(type: IndividualTestType, name: String) = DeviceTestItem2(TestType.CHARGE, type, name, "", true, TestResult.NOT_TESTED)

    /** The charge test of test 42 with the charger items [items]. */
    private fun open(vararg items: DeviceTestItem2) {
        // The activity is started first so that its content can be replaced below.
        start()
        val source = MutableStateFlow(listOf(DeviceTestItem(TestType.CHARGE, "Charge", false, "", "", "", "", 0)))
        val capabilities = MutableStateFlow(DeviceCapabilitiesInfo(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0x1ffff))
        // Replaces MainActivity's content with the hub screen, with its locals supplied here
        // rather than by the app.
        activity.setContent {
            CompositionLocalProvider(
                LocalDeviceTestSource provides source, LocalEventFlow provides MutableStateFlow(items.toList()),
                LocalUtilRepository provides UtilRepository(), LocalDeviceRepository provides DeviceRepository(capabilities),
                LocalAgentLogger provides AgentLogger(),
            ) {
                Navigator(DeviceTestHubScreen("42"))
            }
        }
        idle(100)
    }

    @Test
    fun chargePassesWhenTheDeviceChargesFromAUsbCharger() {
        charger(BatteryManager.BATTERY_PLUGGED_USB)
        open(item(IndividualTestType.CHARGE_USB, "Charge usb"))
        click("Charge usb")
        // Gives the screen time to read the charger state.
        idle(600)

        assertResult("CHARGE", "PASS")
    }

    @Test
    fun chargeIsDamagedWhenTheWirelessChargerFailsAfterTheUsbOnePassed() {
        charger(BatteryManager.BATTERY_PLUGGED_USB)
        open(item(IndividualTestType.CHARGE_USB, "Charge usb"), item(IndividualTestType.CHARGE_WIRELESS, "Charge wireless"))
        click("Charge usb")
        idle(600)
        // The usb item passes on its own, but no CHARGE result goes out while the wireless item is
        // untested.
        assertTrue("Charge usb: PASS" in shown())
        assertTrue(results().isEmpty())
        // A USB charger does not pass the wireless item.
        click("Charge wireless")
        // After a second with no wireless charge, the screen asks for one.
        idle(1_000)
        assertTrue("Place the device on a wireless charger" in shown())
        click("Fail")

        // One failed item makes the whole charge test DAMAGED even though usb passed.
        assertResult("CHARGE", "DAMAGED")
    }
}
