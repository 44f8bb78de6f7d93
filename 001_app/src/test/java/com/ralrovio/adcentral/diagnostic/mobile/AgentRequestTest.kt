package com.ralrovio.adcentral.diagnostic.mobile

import android.content.Intent
import android.content.pm.FeatureInfo
import android.os.Looper
import android.util.Base64
import android.view.View
import java.time.Duration
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.activation.AppLifecycleReporter
import app.activation.UtilRepository
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import network.ConnectivityMonitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The agent's broadcasts, from the receiver to the catalogue the app shows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class AgentRequestTest {

    @Before
    fun reset() {
        ConnectivityMonitor.instance = null
        AppLifecycleReporter.activeDiagnostics = null
        ShadowLog.clear()
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .addSystemAvailableFeature(FeatureInfo().apply { name = "android.hardware.touchscreen" })
    }

    private val started = mutableListOf<ActivityController<MainActivity>>()

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }

    /**
     * Ends each activity, and runs what is left on the main thread: Compose's main dispatcher is
     * static and would wait forever for a frame dropped at the end of a test.
     */
    @After
    fun destroy() {
        started.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun agentLines() = ShadowLog.getLogsForTag("SYSTEM-AGENT").map { it.msg }

    private fun send(payload: String) {
        val app = RuntimeEnvironment.getApplication()
        // Sent as the agent sends it: to the receiver declared in the manifest.
        app.sendBroadcast(Intent().setClassName(app, AgentRequestReceiver::class.java.name).putExtra("payload", payload))
        // A few frames, so Compose recomposes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** The agent's request as the desktop sends it: framed JSON, Base64. */
    private fun request(type: String, message: String): String {
        val json = buildJsonObject { put("message", message); put("type", type) }
        return Base64.encodeToString("-=[{||$json||}]=-".toByteArray(), Base64.NO_WRAP)
    }

    /** The test session the desktop sends with UNLOCK_APP and HEARTBEAT. */
    private fun session(testId: String) = """{"testId":"$testId","workflowId":"7","workflowPermissions":[]}"""

    private fun nodes(activity: MainActivity): List<SemanticsNode> {
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        val owner = (0 until root.childCount).map<Int, View> { root.getChildAt(it) }.filterIsInstance<ViewRootForTest>().single()
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return all(owner.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun SemanticsNode.text() = unmergedConfig.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    private fun shownTexts(activity: MainActivity) = nodes(activity).map { it.text() }.filter { it.isNotEmpty() }

    /** Clicks the shown text [label] (or the button around it). */
    private fun click(activity: MainActivity, label: String) {
        var node: SemanticsNode? = nodes(activity).first { it.text() == label }
        while (node != null && node.unmergedConfig.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.unmergedConfig[SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun unlockRequestActivatesTheTestAndShowsItsCatalogue() {
        val activity = start().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Waiting for the agent to unlock a test"), shownTexts(activity))

        send(request("UNLOCK_APP", session("42")))

        val lines = agentLines()
        assertTrue(lines.contains("AGENT MESSAGE -> -=[{||{\"message\":\"42\",\"type\":\"APP_UNLOCKED\"}||}]=-"))
        assertTrue(lines.any { "TESTS_RESULTS" in it && "\\\"id\\\":\\\"42\\\"" in it })
        assertEquals("42", UtilRepository.preferences.getStringOrNull("activeTestId"))
        // Robolectric's device has a vibrator but no camera, sensor, jack or radio.
        assertEquals(
            listOf("Touchscreen", "Multitouch", "Pinch", "Dead pixel", "Display colors", "Speaker",
                "Hardware buttons", "Vibration", "Wifi", "Bluetooth", "Gps"),
            shownTexts(activity),
        )
    }

    @Test
    fun malformedPayloadIsIgnored() {
        val activity = start().get()
        shadowOf(Looper.getMainLooper()).idle()
        val before = agentLines()

        send("not base64 ~~")
        send(Base64.encodeToString("{\"message\":".toByteArray(), Base64.NO_WRAP))

        assertEquals(before, agentLines())
        assertEquals(listOf("Waiting for the agent to unlock a test"), shownTexts(activity))
    }

    @Test
    fun aTestOpensOnItsIntroAndSkipReportsItSkipped() {
        val activity = start().get()
        send(request("UNLOCK_APP", session("42")))

        click(activity, "Pinch")
        assertEquals(
            listOf("Pinch", "Checks the pinch.", "Follow the steps on the screen for the pinch test.", "Start test", "Skip"),
            shownTexts(activity),
        )

        click(activity, "Skip")
        assertEquals(
            "AGENT MESSAGE -> -=[{||{\"message\":\"{\\\"testId\\\":\\\"42\\\",\\\"advancedTest\\\":\\\"PINCH\\\",\\\"advancedTestResult\\\":\\\"SKIPPED\\\"}\",\"type\":\"TEST_RESULT\"}||}]=-",
            agentLines().last(),
        )
        assertTrue("Pinch: SKIPPED" in shownTexts(activity))
    }

    @Test
    fun aHeartbeatOfAnotherTestDoesNotReplaceTheActiveOne() {
        start()
        send(request("UNLOCK_APP", session("42")))
        ShadowLog.clear()

        send(request("HEARTBEAT", session("43")))

        assertEquals(emptyList<String>(), agentLines())
        assertEquals("42", UtilRepository.preferences.getStringOrNull("activeTestId"))
    }

    @Test
    fun lockRequestHidesTheCatalogue() {
        val activity = start().get()
        send(request("UNLOCK_APP", session("42")))

        send(request("LOCK_APP", "42"))

        assertEquals(listOf("Waiting for the agent to unlock a test"), shownTexts(activity))
    }
}
