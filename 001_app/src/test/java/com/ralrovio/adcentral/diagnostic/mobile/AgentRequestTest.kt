/*
 * Drives the app through the broadcasts the desktop agent sends. Each test checks what the app
 * logs back under the agent's tag, the test id it keeps in preferences, and the screen it shows.
 * Every test starts the activity through AppTest, then sends Base64 framed requests for test 42,
 * and reads the results with shown() and agentLines().
 */
package com.ralrovio.adcentral.diagnostic.mobile

import android.os.Looper
import android.util.Base64
import app.activation.UtilRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The agent's broadcasts, from the receiver to the catalogue the app shows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class AgentRequestTest : AppTest() {

    @Test
    fun unlockRequestActivatesTheTestAndShowsItsCatalogue() {
        start()
        // Lets the first composition settle before the waiting screen is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Waiting for the agent to unlock a test"), shown())

        send(request("UNLOCK_APP", session("42")))

        val lines = agentLines()
        // The reply is framed like a request but not Base64-encoded, and its message field carries
        // the test id.
        assertTrue(lines.contains("AGENT MESSAGE -> -=[{||{\"message\":\"42\",\"type\":\"APP_UNLOCKED\"}||}]=-"))
        // The results report goes out straight after the unlock. Its JSON is nested as a string,
        // hence the escaped quotes around the id.
        assertTrue(lines.any { "TESTS_RESULTS" in it && "\\\"id\\\":\\\"42\\\"" in it })
        assertEquals("42", UtilRepository.preferences.getStringOrNull("activeTestId"))
        assertEquals(catalogue, shown())
    }

    @Test
    fun malformedPayloadIsIgnored() {
        start()
        shadowOf(Looper.getMainLooper()).idle()
        val before = agentLines()

        send("not base64 ~~")
        // Valid Base64 of cut-off JSON, so decoding succeeds but parsing fails. Neither kind of
        // bad payload may add a log line or change the screen.
        send(Base64.encodeToString("{\"message\":".toByteArray(), Base64.NO_WRAP))

        assertEquals(before, agentLines())
        assertEquals(listOf("Waiting for the agent to unlock a test"), shown())
    }

    @Test
    fun aTestOpensOnItsIntroAndSkipReportsItSkipped() {
        start()
        send(request("UNLOCK_APP", session("42")))

        click("Pinch")
        assertEquals(
            listOf("Pinch", "Checks the pinch.", "Follow the steps on the screen for the pinch test.", "Start test", "Skip"),
            shown(),
        )

        // Skipping sends the result at once, without running the test.
        click("Skip")
        assertEquals(
            "AGENT MESSAGE -> -=[{||{\"message\":\"{\\\"testId\\\":\\\"42\\\",\\\"advancedTest\\\":\\\"PINCH\\\",\\\"advancedTestResult\\\":\\\"SKIPPED\\\"}\",\"type\":\"TEST_RESULT\"}||}]=-",
            agentLines().last(),
        )
        assertTrue("Pinch: SKIPPED" in shown())
    }

    @Test
    fun saveReportWarnsWhileTestsAreUntestedThenSendsTheResults() {
        start()
        send(request("UNLOCK_APP", session("42")))
        click("Pinch")
        click("Skip")
        val sent = agentLines().size

        click("Save report")
        // The warning dialog sends nothing: the agent line count stays the same until Save anyway.
        assertTrue("Some tests have not been run yet. Save the report anyway?" in shown())
        assertEquals(sent, agentLines().size)

        click("Save anyway")
        val report = agentLines().last()
        // The saved report lists the skipped pinch test under its lowercase key.
        assertTrue(report, "TESTS_RESULTS" in report && "\\\"pinch\\\":\\\"SKIPPED\\\"" in report)
        assertTrue("Report saved" in shown())
    }

    @Test
    fun aHeartbeatOfAnotherTestDoesNotReplaceTheActiveOne() {
        start()
        send(request("UNLOCK_APP", session("42")))
        // Cleared so that only lines caused by the heartbeat are counted.
        ShadowLog.clear()

        send(request("HEARTBEAT", session("43")))

        assertEquals(emptyList<String>(), agentLines())
        // The heartbeat for 43 neither answers nor moves the stored active test.
        assertEquals("42", UtilRepository.preferences.getStringOrNull("activeTestId"))
    }

    @Test
    fun lockRequestHidesTheCatalogue() {
        start()
        send(request("UNLOCK_APP", session("42")))

        // LOCK_APP carries the plain test id, not a session object.
        send(request("LOCK_APP", "42"))

        assertEquals(listOf("Waiting for the agent to unlock a test"), shown())
    }
}
