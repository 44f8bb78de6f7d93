package com.ralrovio.adcentral.diagnostic.mobile

import android.content.pm.FeatureInfo
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.activation.AppLifecycleReporter
import diagnostic.model.DeviceAdvancedDiagnosticsInfo
import kotlinx.serialization.json.Json
import network.ConnectivityMonitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun reset() {
        ConnectivityMonitor.instance = null
        AppLifecycleReporter.activeDiagnostics = null
        ShadowLog.clear()
        // Robolectric lists no system features (null) until one is declared; a device always has some.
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

    private fun line(json: String) = "AGENT MESSAGE -> -=[{||$json||}]=-"

    @Test
    fun startLogsCreatedAndShowsTheComposeContent() {
        val activity = start().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(line("""{"message":"","type":"APP_CREATED"}"""), agentLines().first())
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        assertTrue(content is ComposeView && content.isAttachedToWindow && content.hasComposition)
    }

    @Test
    fun resumeAndPauseReportActiveAndInactive() {
        val controller = start()
        controller.pause()

        assertEquals(
            listOf(line("""{"message":"","type":"APP_ACTIVE"}"""), line("""{"message":"","type":"APP_INACTIVE"}""")),
            agentLines().drop(1),
        )
    }

    @Test
    fun storedDiagnosticsGoIntoCreatedAndButtonsResultIsResentOnResume() {
        AppLifecycleReporter.activeDiagnostics = Json.decodeFromString(
            DeviceAdvancedDiagnosticsInfo.Companion.serializer(), """{"id":"42","hardwareButtons":"PASS"}"""
        ) as DeviceAdvancedDiagnosticsInfo
        start()

        assertEquals(
            listOf(
                line("""{"message":"{\"id\":\"42\",\"hardwareButtons\":\"PASS\"}","type":"APP_CREATED"}"""),
                line("""{"message":"","type":"APP_ACTIVE"}"""),
                line("""{"message":"{\"testId\":\"42\",\"advancedTest\":\"HARDWARE_BUTTONS\",\"advancedTestResult\":\"PASS\"}","type":"TEST_RESULT"}"""),
            ),
            agentLines(),
        )
    }

    @Test
    fun finishingReportsClosedOnceAtInfoLevel() {
        val controller = start()
        controller.get().finish()
        controller.pause().stop().destroy()

        val closed = ShadowLog.getLogsForTag("SYSTEM-AGENT").filter { "APP_CLOSED" in it.msg }
        assertEquals(listOf(Log.INFO), closed.map { it.type })
    }
}
