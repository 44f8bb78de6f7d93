package com.ralrovio.adcentral.diagnostic.mobile

import android.content.Intent
import android.content.pm.FeatureInfo
import android.hardware.biometrics.BiometricManager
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
import network.ConnectivityMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** The biometric test, started from the catalogue of an unlocked test on a device with a fingerprint sensor. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h640dp")
class BiometricTestTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private var controller: ActivityController<MainActivity>? = null
    private val biometrics get() = Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java))

    @Before
    fun reset() {
        ConnectivityMonitor.instance = null
        AppLifecycleReporter.activeDiagnostics = null
        ShadowLog.clear()
        shadowOf(app.packageManager).addSystemAvailableFeature(FeatureInfo().apply { name = "android.hardware.touchscreen" })
        shadowOf(app.packageManager).addSystemAvailableFeature(FeatureInfo().apply { name = "android.hardware.fingerprint" })
    }

    @After
    fun destroy() {
        controller?.pause()?.stop()?.destroy()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** The app, unlocked by the agent for test 42, on the biometric test, started. */
    private fun startTest() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val json = """{"message":"{\"testId\":\"42\",\"workflowId\":\"7\",\"workflowPermissions\":[]}","type":"UNLOCK_APP"}"""
        app.sendBroadcast(Intent().setClassName(app, AgentRequestReceiver::class.java.name)
            .putExtra("payload", Base64.encodeToString("-=[{||$json||}]=-".toByteArray(), Base64.NO_WRAP)))
        idle()
        while (nodes().none { it.text() == "Biometric sensor" }) {
            nodes().first { SemanticsActions.ScrollBy in it.unmergedConfig }.unmergedConfig[SemanticsActions.ScrollBy].action!!(0f, 500f)
            idle()
        }
        click("Biometric sensor")
        click("Start test")
    }

    /** The semantics nodes of the activity and of a dialog shown over it. */
    private fun nodes(): List<SemanticsNode> {
        fun roots(view: View): List<ViewRootForTest> = (if (view is ViewRootForTest) listOf(view) else emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { roots(group.getChildAt(it)) } } ?: emptyList())
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return (roots(controller!!.get().window.decorView) + listOfNotNull(dialog?.window?.decorView).flatMap(::roots))
            .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun SemanticsNode.text() = unmergedConfig.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    private fun shown() = nodes().map { it.text() }.filter { it.isNotEmpty() }

    private fun click(label: String) {
        var node: SemanticsNode? = nodes().first { it.text() == label }
        while (node != null && node.unmergedConfig.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.unmergedConfig[SemanticsActions.OnClick].action!!()
        idle()
    }

    private fun assertResult(result: String) = assertEquals(
        "AGENT MESSAGE -> -=[{||{\"message\":\"{\\\"testId\\\":\\\"42\\\",\\\"advancedTest\\\":\\\"BIOMETRIC_SENSOR\\\",\\\"advancedTestResult\\\":\\\"$result\\\"}\",\"type\":\"TEST_RESULT\"}||}]=-",
        ShadowLog.getLogsForTag("SYSTEM-AGENT").map { it.msg }.last { "TEST_RESULT" in it },
    )

    @Test
    fun biometricPassesWhenThePromptAuthenticates() {
        biometrics.setCanAuthenticate(true)
        startTest()
        assertEquals("Biometric sensor test", ShadowBiometricPrompt.getCurrentPrompt()?.title)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()

        assertResult("PASS")
        assertEquals(listOf("Biometric sensor: PASS", "Continue", "Test again"), shown())
    }

    @Test
    fun biometricShowsTheLockoutAndIsDamagedWhenTheUserFailsIt() {
        biometrics.setCanAuthenticate(true)
        startTest()
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "Too many attempts.")
        idle()
        assertTrue("Too many attempts" in shown())
        click("OK")
        click("Fail")

        assertResult("DAMAGED")
    }

    @Test
    fun biometricAsksToEnrolWhenNoneIsEnrolled() {
        // The shadow answers every canAuthenticate with the type set here (neither 0 nor 15).
        biometrics.setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED)
        startTest()

        assertTrue("No biometrics enrolled" in shown())
        assertNull(ShadowBiometricPrompt.getCurrentPrompt())
    }
}
