package com.ralrovio.adcentral.diagnostic.mobile

import android.content.Intent
import android.content.pm.FeatureInfo
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.activation.AppLifecycleReporter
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
import network.ConnectivityMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** The charge test (switched off in the catalogue, so opened directly) on the sticky ACTION_BATTERY_CHANGED broadcast. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h640dp")
class ChargeTestTest {

    @Before
    fun reset() {
        ConnectivityMonitor.instance = null
        AppLifecycleReporter.activeDiagnostics = null
        ShadowLog.clear()
        shadowOf(app.packageManager).addSystemAvailableFeature(FeatureInfo().apply { name = "android.hardware.touchscreen" })
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private var controller: ActivityController<MainActivity>? = null
    private val activity get() = controller!!.get()

    @After
    fun destroy() {
        controller?.pause()?.stop()?.destroy()
        idle(100)
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun charger(plugged: Int) = app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))

    private fun item(type: IndividualTestType, name: String) = DeviceTestItem2(TestType.CHARGE, type, name, "", true, TestResult.NOT_TESTED)

    /** The charge test of test 42 with the charger items [items]. */
    private fun open(vararg items: DeviceTestItem2) {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val source = MutableStateFlow(listOf(DeviceTestItem(TestType.CHARGE, "Charge", false, "", "", "", "", 0)))
        val capabilities = MutableStateFlow(DeviceCapabilitiesInfo(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0x1ffff))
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

    private fun nodes(): List<SemanticsNode> {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        val owner = (0 until content.childCount).map<Int, View> { content.getChildAt(it) }.filterIsInstance<ViewRootForTest>().single()
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return all(owner.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun SemanticsNode.text() = unmergedConfig.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    private fun shown() = nodes().map { it.text() }.filter { it.isNotEmpty() }

    private fun click(label: String) {
        var node: SemanticsNode? = nodes().first { it.text() == label }
        while (node != null && node.unmergedConfig.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.unmergedConfig[SemanticsActions.OnClick].action!!()
        idle(100)
    }

    private fun results() = ShadowLog.getLogsForTag("SYSTEM-AGENT").map { it.msg }.filter { "TEST_RESULT" in it }

    private fun assertResult(test: String, result: String) = assertEquals(
        "AGENT MESSAGE -> -=[{||{\"message\":\"{\\\"testId\\\":\\\"42\\\",\\\"advancedTest\\\":\\\"$test\\\",\\\"advancedTestResult\\\":\\\"$result\\\"}\",\"type\":\"TEST_RESULT\"}||}]=-",
        results().last(),
    )

    @Test
    fun chargePassesWhenTheDeviceChargesFromAUsbCharger() {
        charger(BatteryManager.BATTERY_PLUGGED_USB)
        open(item(IndividualTestType.CHARGE_USB, "Charge usb"))
        click("Charge usb")
        idle(600)

        assertResult("CHARGE", "PASS")
    }

    @Test
    fun chargeIsDamagedWhenTheWirelessChargerFailsAfterTheUsbOnePassed() {
        charger(BatteryManager.BATTERY_PLUGGED_USB)
        open(item(IndividualTestType.CHARGE_USB, "Charge usb"), item(IndividualTestType.CHARGE_WIRELESS, "Charge wireless"))
        click("Charge usb")
        idle(600)
        assertTrue("Charge usb: PASS" in shown())
        assertTrue(results().isEmpty())
        // A USB charger does not pass the wireless item.
        click("Charge wireless")
        idle(1_000)
        assertTrue("Place the device on a wireless charger" in shown())
        click("Fail")

        assertResult("CHARGE", "DAMAGED")
    }
}
