/*
 * Tests that send a test session through the agent requests, UNLOCK_APP first and HEARTBEAT later,
 * and check the catalogue shown, the report sent and the per-test support checks. The later
 * heartbeat replaces the permissions of the earlier unlock, so a test that was skipped under the
 * first session can drop out of the next report. Only permissions under the APP_DIAGNOSTICS
 * feature filter the catalogue. The last test calls LordeTor and UtilRepository directly, without
 * the UI.
 */
package com.ralrovio.adcentral.diagnostic.mobile

import app.activation.LordeTor
import app.activation.UtilRepository
import diagnostic.model.DeviceTestItem2
import diagnostic.model.IndividualTestType
import diagnostic.model.TestType
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The test session's workflow permissions decide which tests the app offers, saves and counts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class WorkflowPermissionsTest : AppTest() {

    /**
     * If granted is null, the permission key is left out; for example
     * permission("deadPixelAllowed", null) gives
     * {"feature":"APP_DIAGNOSTICS","field":"deadPixelAllowed"}, and the test expects that to deny
     * the test.
     */
    private fun permission(field: String, granted: Boolean?, feature: String = "APP_DIAGNOSTICS") =
        """{"feature":"$feature","field":"$field"${granted?.let { ",\"permission\":$it" } ?: ""}}"""

    @Test
    fun testsTheSessionDeniesAreNeitherOfferedNorSentNorCounted() {
        start()
        send(request("UNLOCK_APP", session("42")))
        click("Pinch")
        click("Skip")
        click("Save report")
        click("Save anyway")
        // The report is JSON nested as a string inside the agent message, so its quotes show up
        // escaped.
        assertTrue(agentLines().last(), "\\\"pinch\\\":\\\"SKIPPED\\\"" in agentLines().last())

        // The workflow now denies pinch and, with its permission missing, dead pixel.
        send(request("HEARTBEAT", session("42", permission("pinchAllowed", false), permission("deadPixelAllowed", null),
            permission("touchscreenAllowed", true))))
        // The menu then lists the offered tests, the "Report saved" note and then the "Save
        // report" button.
        val offered = catalogue - listOf("Pinch", "Dead pixel", "Save report")
        assertEquals(offered + "Report saved" + "Save report", shown())
        // Skip brings the menu back with the result in the test's row.
        for (test in offered) {
            click(test)
            click("Skip")
        }

        // Every offered test has a result, so the report is saved without the untested warning.
        click("Save report")
        val report = agentLines().last()
        // Every offered test now has a result, so saving gives no untested warning, and pinch's
        // earlier SKIPPED is left out of the new report.
        assertFalse("Some tests have not been run yet. Save the report anyway?" in shown())
        assertTrue(report, "TESTS_RESULTS" in report && "\\\"touchscreen\\\":\\\"SKIPPED\\\"" in report)
        assertFalse(report, "pinch" in report || "deadPixel" in report)
    }

    @Test
    fun withNoAppDiagnosticsPermissionTheWholeCatalogueIsOffered() {
        start()
        // A denial filed under STATION_ACTIONS does not filter anything, so the whole catalogue is
        // offered.
        send(request("UNLOCK_APP", session("42", permission("pinchAllowed", false, feature = "STATION_ACTIONS"))))

        assertEquals(catalogue, shown())
    }

    @Test
    fun aDeniedTestsSubTestsAreNotOfferedAndItsResultIsNotSaved() {
        val test = LordeTor.parseNotification(session("42", permission("speakerAllowed", false)), Json)!!
        val items = listOf(
            DeviceTestItem2(TestType.SPEAKER, IndividualTestType.SPEAKER_LOUD, "Speaker loud"),
            DeviceTestItem2(TestType.MICROPHONE, IndividualTestType.MICROPHONE_FIRST, "Microphone 1"),
            DeviceTestItem2(TestType.CHARGE, IndividualTestType.CHARGE_USB, "USB charger", available = false),
        )

        // The speaker item is dropped because its test is denied, and the charge item is dropped
        // because available is false; only the microphone item is kept.
        assertEquals(listOf(items[1]), LordeTor.filterIndividualTestsBySupport(items, test))
        // Support is looked up by session id, so the parsed session is cached under "42".
        val repository = UtilRepository().apply { cache["42"] = test }
        assertFalse(repository.isSupported("42", TestType.SPEAKER))
        assertTrue(repository.isSupported("42", TestType.MICROPHONE))
    }
}
