/*
 * Robolectric tests of the main activity's lifecycle reporting. Each test starts the activity
 * through a controller, moves it through resume, pause, recreate or finish, and compares the agent
 * log lines it wrote with expected JSON messages. The lines are compared in order, so a test has
 * to call lifecycle steps in the same order as the messages it expects. One test sets the shared
 * AppLifecycleReporter.activeDiagnostics before starting, and that value then shows up in two
 * messages.
 */
package com.ralrovio.adcentral.diagnostic.mobile

import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.activation.AppLifecycleReporter
import diagnostic.model.DeviceAdvancedDiagnosticsInfo
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTest() {

    /**
     * The wrapper around each JSON payload must match exactly, because every assertion compares
     * whole lines.
     */
    private fun line(json: String) = "AGENT MESSAGE -> -=[{||$json||}]=-"

    @Test
    fun startLogsCreatedAndShowsTheComposeContent() {
        val activity = start().get()
        // Runs the work queued on the main looper so that the log lines and the composition exist
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        // With no stored diagnostics, the created message carries an empty message string.
        assertEquals(line("""{"message":"","type":"APP_CREATED"}"""), agentLines().first())
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        // A ComposeView that is attached and has a composition shows that the activity set its
        // Compose content, not just a plain view.
        assertTrue(content is ComposeView && content.isAttachedToWindow && content.hasComposition)
    }

    @Test
    fun theActivityStartsAgainWhenRecreatedInTheSameProcess() {
        // recreate() destroys the activity and creates it again in the same process, so the
        // content must be set up again.
        val recreated = start().recreate().get()

        assertTrue(recreated.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) is ComposeView)
    }

    @Test
    fun resumeAndPauseReportActiveAndInactive() {
        val controller = start()
        // start() already resumed the activity, so the lines are created, active and then
        // inactive; drop(1) skips the created line.
        controller.pause()

        assertEquals(
            listOf(line("""{"message":"","type":"APP_ACTIVE"}"""), line("""{"message":"","type":"APP_INACTIVE"}""")),
            agentLines().drop(1),
        )
    }

    @Test
    fun storedDiagnosticsGoIntoCreatedAndButtonsResultIsResentOnResume() {
        // The stored diagnostics are set before start(). The created message then carries them as
        // an escaped JSON string, and the hardwareButtons PASS is sent again as a TEST_RESULT for
        // testId 42 right after APP_ACTIVE.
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
        // finish() is called first, and the full pause, stop and destroy sequence follows;
        // APP_CLOSED must still be logged exactly once, at Log.INFO.
        controller.get().finish()
        controller.pause().stop().destroy()

        val closed = ShadowLog.getLogsForTag("SYSTEM-AGENT").filter { "APP_CLOSED" in it.msg }
        assertEquals(listOf(Log.INFO), closed.map { it.type })
    }
}
