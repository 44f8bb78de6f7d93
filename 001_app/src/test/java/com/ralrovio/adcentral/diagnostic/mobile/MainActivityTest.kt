package com.ralrovio.adcentral.diagnostic.mobile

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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun reset() {
        ConnectivityMonitor.instance = null
        AppLifecycleReporter.activeDiagnostics = null
        ShadowLog.clear()
    }

    private fun agentLines() = ShadowLog.getLogsForTag("SYSTEM-AGENT").map { it.msg }

    private fun line(json: String) = "AGENT MESSAGE -> -=[{||$json||}]=-"

    @Test
    fun startLogsCreatedAndShowsTheComposeContent() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(line("""{"message":"","type":"APP_CREATED"}"""), agentLines().first())
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        assertTrue(content is ComposeView && content.isAttachedToWindow && content.hasComposition)
    }

    @Test
    fun resumeAndPauseReportActiveAndInactive() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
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
        Robolectric.buildActivity(MainActivity::class.java).setup()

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
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().finish()
        controller.pause().stop().destroy()

        val closed = ShadowLog.getLogsForTag("SYSTEM-AGENT").filter { "APP_CLOSED" in it.msg }
        assertEquals(listOf(Log.INFO), closed.map { it.type })
    }
}
