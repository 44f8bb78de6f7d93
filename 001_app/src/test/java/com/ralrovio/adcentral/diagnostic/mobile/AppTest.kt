/*
 * Shared base for the app's Robolectric tests. It starts MainActivity, sends the agent's requests
 * to the manifest receiver, and reads and clicks the Compose screen through its semantics trees,
 * including a dialog shown on top. Each test must call start() or openTest() first, since activity
 * and nodes() need the controller. send() and click() advance the main looper, so recomposition
 * has run before the next read. The agent's replies are read back from ShadowLog, which reset()
 * clears before every test.
 */
package com.ralrovio.adcentral.diagnostic.mobile

import android.content.Intent
import android.content.pm.FeatureInfo
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.activation.AppLifecycleReporter
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import network.ConnectivityMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** What the app's Robolectric tests share: the activity, the agent's requests, and reading and clicking its Compose screen. */
abstract class AppTest {

    @Before
    fun reset() {
        // These are static, so they are cleared here before each test rather than left over from a
        // previous one.
        ConnectivityMonitor.instance = null
        AppLifecycleReporter.activeDiagnostics = null
        // Agent lines are read from this log, so each test sees only its own.
        ShadowLog.clear()
        // Robolectric lists no system features (null) until one is declared; a device always has some.
        shadowOf(app.packageManager).addSystemAvailableFeature(FeatureInfo().apply { name = "android.hardware.touchscreen" })
    }

    protected val app get() = RuntimeEnvironment.getApplication()
    protected var controller: ActivityController<MainActivity>? = null
    /**
     * Throws until start() or a direct buildActivity has set controller.
     */
    protected val activity get() = controller!!.get()

    /**
     * setup() runs create, start, post-create, resume and visible. The controller is kept for
     * activity and destroy().
     */
    protected fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }

    /**
     * Ends the activity, and runs what is left on the main thread: Compose's main dispatcher is
     * static and would wait forever for a frame dropped at the end of a test.
     */
    @After
    fun destroy() {
        // Skipped when no activity was started or a test already destroyed it.
        controller?.takeIf { !it.get().isDestroyed }?.pause()?.stop()?.destroy()
        idle(100)
    }

    /**
     * Advances the main looper's clock by millis and runs every task that falls due, so timers and
     * delayed frames within that span fire.
     */
    protected fun idle(millis: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Messages the app logged under the agent tag, in the order they were logged.
     */
    protected fun agentLines() = ShadowLog.getLogsForTag("SYSTEM-AGENT").map { it.msg }

    /**
     * Keeps the per-test TEST_RESULT lines. A TESTS_RESULTS report does not match, because there
     * "TEST" is followed by "S".
     */
    protected fun results() = agentLines().filter { "TEST_RESULT" in it }

    /**
     * Compares with the last TEST_RESULT line, always for test 42, so a later result of the same
     * test wins. With no result line, last() throws.
     */
    protected fun assertResult(test: String, result: String) = assertEquals(
        "AGENT MESSAGE -> -=[{||{\"message\":\"{\\\"testId\\\":\\\"42\\\",\\\"advancedTest\\\":\\\"$test\\\",\\\"advancedTestResult\\\":\\\"$result\\\"}\",\"type\":\"TEST_RESULT\"}||}]=-",
        results().last(),
    )

    protected fun send(payload: String) {
        // Sent as the agent sends it: to the receiver declared in the manifest.
        app.sendBroadcast(Intent().setClassName(app, AgentRequestReceiver::class.java.name).putExtra("payload", payload))
        // A few frames, so Compose recomposes.
        idle(100)
    }

    /** The agent's request as the desktop sends it: framed JSON, Base64. */
    protected fun request(type: String, message: String): String {
        val json = buildJsonObject { put("message", message); put("type", type) }
        // For example, request("LOCK_APP", "42") encodes
        // -=[{||{"message":"42","type":"LOCK_APP"}||}]=-. The keys keep their insertion order, and
        // NO_WRAP keeps the Base64 on one line.
        return Base64.encodeToString("-=[{||$json||}]=-".toByteArray(), Base64.NO_WRAP)
    }

    /** The catalogue the app offers on Robolectric's device, which has a vibrator but no camera, sensor, jack or radio. */
    protected val catalogue = listOf("Touchscreen", "Multitouch", "Pinch", "Dead pixel", "Display colors", "Speaker",
        "Hardware buttons", "Vibration", "Wifi", "Bluetooth", "Gps", "Save report")

    /** The test session the desktop sends with UNLOCK_APP and HEARTBEAT, with the workflow's [permissions] (JSON objects). */
    protected fun session(testId: String, vararg permissions: String) =
        """{"testId":"$testId","workflowId":"7","workflowPermissions":[${permissions.joinToString(",")}]}"""

    /** The app, unlocked by the agent for test 42, with [test] opened from the catalogue. */
    protected fun openTest(test: String) {
        start()
        send(request("UNLOCK_APP", session("42")))
        // The catalogue scrolls down to the item.
        while (nodes().none { it.text() == test }) {
            // Scrolls the first scrollable node 500 pixels down, then waits for the new items to
            // compose.
            nodes().first { SemanticsActions.ScrollBy in it.unmergedConfig }.unmergedConfig[SemanticsActions.ScrollBy].action!!(0f, 500f)
            idle(100)
        }
        click(test)
    }

    /** The app on the intro of [test], then started. */
    protected fun startTest(test: String) {
        openTest(test)
        click("Start test")
    }

    /**
     * The first child of the activity's content frame, the view the activity set as its content.
     */
    protected fun content() = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup

    /** The semantics nodes of the activity and of a dialog shown over it. */
    protected fun nodes(): List<SemanticsNode> {
        // Collects every Compose root below a view, depth first.
        fun roots(view: View): List<ViewRootForTest> = (if (view is ViewRootForTest) listOf(view) else emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { roots(group.getChildAt(it)) } } ?: emptyList())
        // Only the most recent dialog, and only while it is showing.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        // Uses the unmerged trees, so the text inside a button is its own node and click() has to
        // walk up to the clickable one.
        return (roots(activity.window.decorView) + listOfNotNull(dialog?.window?.decorView).flatMap(::roots))
            .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /**
     * Pre-order, a node before its children, which fixes the order in which shown() lists texts.
     */
    protected fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    /**
     * Several text values on one node are joined with ", ", and a node without text gives an empty
     * string.
     */
    protected fun SemanticsNode.text() = unmergedConfig.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    protected fun shown() = nodes().map { it.text() }.filter { it.isNotEmpty() }

    /** Clicks the shown text [label] (or the button around it). */
    protected fun click(label: String) {
        // first() throws if no node has exactly this text.
        var node: SemanticsNode? = nodes().first { it.text() == label }
        // Climbs from the text node to the nearest ancestor with a click action, such as the
        // button around a label.
        while (node != null && node.unmergedConfig.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        // Fails with a null pointer if no ancestor is clickable.
        node!!.unmergedConfig[SemanticsActions.OnClick].action!!()
        idle(100)
    }
}
