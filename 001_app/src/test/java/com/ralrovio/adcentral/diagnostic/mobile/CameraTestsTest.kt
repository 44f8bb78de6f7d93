package com.ralrovio.adcentral.diagnostic.mobile

import android.Manifest
import android.content.Intent
import android.content.pm.FeatureInfo
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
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
import app.camera2.CameraViewModel
import app.cameratest.CameraTestViewModel
import app.qrscan.ScanViewModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.qrcode.QRCodeWriter
import cafe.adriel.voyager.core.model.ScreenModelStore
import network.ConnectivityMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** The camera tests (rear camera lenses, front camera, autofocus), each started from the catalogue of an unlocked test. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h640dp")
class CameraTestsTest {

    @Before
    fun reset() {
        ConnectivityMonitor.instance = null
        AppLifecycleReporter.activeDiagnostics = null
        ShadowLog.clear()
        shadowOf(app.packageManager).addSystemAvailableFeature(FeatureInfo().apply { name = "android.hardware.touchscreen" })
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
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

    /** A camera "id" facing [facing] whose lens has the focal length [focalLength] (mm). */
    private fun addCamera(id: String, facing: Int, focalLength: Float) {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing)
        shadowOf(characteristics).set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, floatArrayOf(focalLength))
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera(id, characteristics)
    }

    /** The app, unlocked by the agent for test 42, with [test] opened from the catalogue. */
    private fun openTest(test: String) {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val json = """{"message":"{\"testId\":\"42\",\"workflowId\":\"7\",\"workflowPermissions\":[]}","type":"UNLOCK_APP"}"""
        app.sendBroadcast(Intent().setClassName(app, AgentRequestReceiver::class.java.name)
            .putExtra("payload", Base64.encodeToString("-=[{||$json||}]=-".toByteArray(), Base64.NO_WRAP)))
        idle(100)
        while (nodes().none { it.text() == test }) {
            nodes().first { SemanticsActions.ScrollBy in it.unmergedConfig }.unmergedConfig[SemanticsActions.ScrollBy].action!!(0f, 500f)
            idle(100)
        }
        click(test)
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

    private fun assertResult(test: String, result: String) = assertEquals(
        "AGENT MESSAGE -> -=[{||{\"message\":\"{\\\"testId\\\":\\\"42\\\",\\\"advancedTest\\\":\\\"$test\\\",\\\"advancedTestResult\\\":\\\"$result\\\"}\",\"type\":\"TEST_RESULT\"}||}]=-",
        ShadowLog.getLogsForTag("SYSTEM-AGENT").map { it.msg }.last { "TEST_RESULT" in it },
    )

    /** The camera the open lens test shows. */
    private fun openCamera(): String {
        val session = ScreenModelStore.screenModels.values.filterIsInstance<CameraTestViewModel>().single().activeJob!!
        assertTrue(session.isOpen)
        return session.cameraId!!
    }

    @Test
    fun eachOfThreeRearLensesOpensItsCameraAndAllPassedGivesPass() {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK, 4.0f)
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT, 3.0f)
        addCamera("2", CameraCharacteristics.LENS_FACING_BACK, 2.2f)
        addCamera("3", CameraCharacteristics.LENS_FACING_BACK, 6.0f)
        openTest("Rear camera")
        assertTrue(shown().containsAll(listOf("Rear camera ultrawide", "Rear camera main", "Rear camera telephoto")))

        val opened = listOf("Rear camera ultrawide", "Rear camera main", "Rear camera telephoto").map { lens ->
            click(lens)
            openCamera().also { click("Pass") }
        }

        assertEquals(listOf("2", "0", "3"), opened)
        assertResult("REAR_CAMERA", "PASS")
        assertEquals(listOf("Rear camera: PASS", "Continue", "Test again"), shown())
    }

    @Test
    fun aFailedLensMakesTheRearCameraDamaged() {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK, 4.0f)
        openTest("Rear camera")
        assertEquals(listOf("Rear camera main"), shown().filter { it.startsWith("Rear camera ") })
        click("Rear camera main")
        click("Fail")

        assertResult("REAR_CAMERA", "DAMAGED")
    }

    /** The front camera test on a device with a back camera "0" and a front camera "1". */
    private fun startFrontCamera(): CameraViewModel {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK, 4.0f)
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT, 3.0f)
        openTest("Front camera")
        click("Start test")
        return ScreenModelStore.screenModels.values.filterIsInstance<CameraViewModel>().single()
    }

    @Test
    fun frontCameraShowsTheFrontCameraAndPassesWhenTheUserSawIt() {
        val session = startFrontCamera().activeJob!!
        assertEquals("1", session.cameraId)
        assertTrue(session.isOpen)
        click("Pass")

        assertResult("FRONT_CAMERA", "PASS")
        assertFalse(session.isOpen)
    }

    @Test
    fun frontCameraIsDamagedWhenTheUserSaysItFails() {
        startFrontCamera()
        click("Fail")

        assertResult("FRONT_CAMERA", "DAMAGED")
        assertEquals(listOf("Front camera: DAMAGED", "Continue", "Test again"), shown())
    }

    /** The autofocus test's camera session, on a device with a back camera "0". */
    private fun startAutofocus(): app.camera3.ScanEvent {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK, 4.0f)
        openTest("Autofocus")
        click("Start test")
        return ScreenModelStore.screenModels.values.filterIsInstance<ScanViewModel>().single().scanEvent!!
    }

    /** A 200×200 camera frame (its luminance) showing the QR code of [text], or a blank one. */
    private fun frame(text: String?): PlanarYUVLuminanceSource {
        val code = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, 200, 200) }
        val pixels = ByteArray(200 * 200) { if (code != null && code[it % 200, it / 200]) 0 else -1 }
        return PlanarYUVLuminanceSource(pixels, 200, 200, 0, 0, 200, 200, false)
    }

    @Test
    fun autofocusPassesWhenTheBackCameraReadsAQrCode() {
        val session = startAutofocus()
        assertEquals("0", session.cameraId)
        session.analyze(frame("ADCENTRAL-42"))
        idle(100)

        assertResult("AUTOFOCUS", "PASS")
        assertFalse(session.isOpen)
    }

    @Test
    fun autofocusKeepsScanningAFrameWithoutACodeAndFailIsDamaged() {
        val session = startAutofocus()
        session.analyze(frame(null))
        idle(100)
        assertResult("AUTOFOCUS", "TESTING")
        click("Fail")

        assertResult("AUTOFOCUS", "DAMAGED")
    }
}
