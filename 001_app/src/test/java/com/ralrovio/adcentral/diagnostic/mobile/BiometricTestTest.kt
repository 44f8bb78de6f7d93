/*
 * Runs the biometric sensor test on a device that declares a fingerprint sensor. Robolectric's
 * BiometricManager shadow decides whether a prompt can open, and the BiometricPrompt shadow ends
 * the session with success or an error. Results are read back through assertResult and the shown
 * texts.
 */
package com.ralrovio.adcentral.diagnostic.mobile

import android.content.pm.FeatureInfo
import android.hardware.biometrics.BiometricManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

/** The biometric test, started from the catalogue of an unlocked test on a device with a fingerprint sensor. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h640dp")
class BiometricTestTest : AppTest() {

    /**
     * The shadow of the manager the app asks, so settings made here reach the screen.
     */
    private val biometrics get() = Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java))

    @Before
    fun addFingerprint() {
        // Runs after AppTest.reset, which JUnit calls first. Without this feature the catalogue
        // has no Biometric sensor entry to open.
        shadowOf(app.packageManager).addSystemAvailableFeature(FeatureInfo().apply { name = "android.hardware.fingerprint" })
    }

    @Test
    fun biometricPassesWhenThePromptAuthenticates() {
        biometrics.setCanAuthenticate(true)
        startTest("Biometric sensor")
        // The prompt is already open as soon as the test starts.
        assertEquals("Biometric sensor test", ShadowBiometricPrompt.getCurrentPrompt()?.title)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()

        assertResult("BIOMETRIC_SENSOR", "PASS")
        assertEquals(listOf("Biometric sensor: PASS", "Continue", "Test again"), shown())
    }

    @Test
    fun biometricShowsTheLockoutAndIsDamagedWhenTheUserFailsIt() {
        biometrics.setCanAuthenticate(true)
        startTest("Biometric sensor")
        // Ends the prompt with an error code and its message, which the screen then shows.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "Too many attempts.")
        idle()
        assertTrue("Too many attempts" in shown())
        // OK dismisses the message, and Fail then reports DAMAGED.
        click("OK")
        click("Fail")

        assertResult("BIOMETRIC_SENSOR", "DAMAGED")
    }

    @Test
    fun biometricAsksToEnrolWhenNoneIsEnrolled() {
        // The shadow answers every canAuthenticate with the type set here (neither 0 nor 15).
        biometrics.setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED)
        startTest("Biometric sensor")

        assertTrue("No biometrics enrolled" in shown())
        // No prompt is opened when the manager reports nothing enrolled.
        assertNull(ShadowBiometricPrompt.getCurrentPrompt())
    }
}
