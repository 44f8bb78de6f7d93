/*
 * Runs the camera tests on cameras registered with Robolectric's CameraManager shadow, driving
 * CameraX and the app's view models from the outside. Each test adds cameras and opens a test from
 * the catalogue. It then reaches into Voyager's ScreenModelStore for the single view model of that
 * screen. There it checks which camera was opened and feeds in what the hardware would: a preview
 * surface, a captured JPEG or a camera frame. Results are read back as TEST_RESULT lines through
 * assertResult.
 */
package com.ralrovio.adcentral.diagnostic.mobile

import android.Manifest
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.Image
import android.util.Size
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.camera2.CameraViewModel
import app.cameratest.CameraTestViewModel
import app.qrscan.ScanViewModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import cafe.adriel.voyager.core.model.ScreenModelStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import javax.imageio.ImageIO

/** The camera tests (rear camera lenses, front camera, autofocus), each started from the catalogue of an unlocked test. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h640dp")
class CameraTestsTest : AppTest() {

    @Before
    fun grantCamera() {
        // Granted before any test opens a camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    /** CameraX is one per process and reads the cameras when it starts: shut down for the next test's. */
    @After
    fun shutDownCameraX() {
        ProcessCameraProvider.getInstance(app).get().shutdownAsync().get()
    }

    /**
     * A camera "id" facing [facing] whose lens has the focal length [focalLength] (mm), with what
     * CameraX reads to bind it: its level, capabilities and output sizes (HAL formats: 0x21 JPEG,
     * 0x22 PRIVATE, YUV_420_888).
     */
    private fun addCamera(id: String, facing: Int, focalLength: Float) {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing)
        shadowOf(characteristics).set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, floatArrayOf(focalLength))
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        shadowOf(characteristics).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
        val sizes = StreamConfigurationMapBuilder.newBuilder().apply {
            // Both sizes in each of the three formats, six entries in all.
            for (format in listOf(0x21, 0x22, ImageFormat.YUV_420_888)) listOf(Size(320, 240), Size(640, 480)).forEach { addOutputSize(format, it) }
        }.build()
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes)
        // Registers the camera under id with the CameraManager shadow the app queries.
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera(id, characteristics)
    }

    /** The camera the open lens test shows. */
    private fun openCamera(): String {
        // single() fails unless exactly one lens test model is alive, and its active job must
        // exist, meaning a lens is open.
        val session = ScreenModelStore.screenModels.values.filterIsInstance<CameraTestViewModel>().single().activeJob!!
        assertTrue(session.isOpen)
        return session.cameraId!!
    }

    @Test
    fun eachOfThreeRearLensesOpensItsCameraAndAllPassedGivesPass() {
        // As the assertion below expects, back lenses are taken by focal length. 2.2 mm is
        // ultrawide (id 2), 4.0 mm is main (id 0) and 6.0 mm is telephoto (id 3). The 3.0 mm front
        // camera is not one of the rear lenses.
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK, 4.0f)
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT, 3.0f)
        addCamera("2", CameraCharacteristics.LENS_FACING_BACK, 2.2f)
        addCamera("3", CameraCharacteristics.LENS_FACING_BACK, 6.0f)
        openTest("Rear camera")
        assertTrue(shown().containsAll(listOf("Rear camera ultrawide", "Rear camera main", "Rear camera telephoto")))

        // Each lens is opened and passed in turn, collecting the camera id it showed.
        val opened = listOf("Rear camera ultrawide", "Rear camera main", "Rear camera telephoto").map { lens ->
            click(lens)
            openCamera().also { click("Pass") }
        }

        assertEquals(listOf("2", "0", "3"), opened)
        // Every lens passed, so the rear camera passes.
        assertResult("REAR_CAMERA", "PASS")
        assertEquals(listOf("Rear camera: PASS", "Continue", "Test again"), shown())
    }

    @Test
    fun aFailedLensMakesTheRearCameraDamaged() {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK, 4.0f)
        openTest("Rear camera")
        // With a single back camera, only the main lens is offered.
        assertEquals(listOf("Rear camera main"), shown().filter { it.startsWith("Rear camera ") })
        click("Rear camera main")
        // One failed lens is enough for DAMAGED.
        click("Fail")

        assertResult("REAR_CAMERA", "DAMAGED")
    }

    /**
     * The front camera test on a device with a back camera "0" and a front camera "1", its preview
     * surface available (Robolectric's TextureView never gets one).
     */
    private fun startFrontCamera(): CameraViewModel {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK, 4.0f)
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT, 3.0f)
        openTest("Front camera")
        click("Start test")
        // Every view in the window, depth first.
        fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
        // Gives the single TextureView a 480×640 surface by calling its listener, which is what
        // starts the preview here.
        views(activity.window.decorView).filterIsInstance<TextureView>().single().surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 480, 640)
        idle(100)
        return ScreenModelStore.screenModels.values.filterIsInstance<CameraViewModel>().single()
    }

    /** Whether the front camera test shows the photo it took. */
    private fun photoShown() = nodes().any { it.unmergedConfig.getOrNull(SemanticsProperties.ContentDescription) == listOf("The photo taken") }

    @Test
    fun frontCameraShowsTheFrontCameraAndThePhotoItTookAndPassesWhenTheUserSawIt() {
        val session = startFrontCamera().activeJob!!
        // The front camera is id 1, the only one facing front.
        assertEquals("1", session.cameraId)
        assertTrue(session.isOpen)
        click("Take photo")
        // The still the camera would send: a small JPEG.
        session.captured(ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray())
        idle(100)
        assertTrue(photoShown())
        click("Pass")

        assertResult("FRONT_CAMERA", "PASS")
        // Passing closes the camera.
        assertFalse(session.isOpen)
    }

    @Test
    fun frontCameraShowsNoPhotoWhenTheCaptureFails() {
        val session = startFrontCamera().activeJob!!
        click("Take photo")
        // A null capture means it failed, so no photo is shown.
        session.captured(null)
        idle(100)

        assertFalse(photoShown())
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
        // The scan event of the single ScanViewModel, which holds the bound session.
        return ScreenModelStore.screenModels.values.filterIsInstance<ScanViewModel>().single().scanEvent!!
    }

    /** A 200×200 camera frame (its Y plane) showing the QR code of [text], or a blank one. */
    private fun frame(text: String?): ImageProxy {
        // A 200×200 bit matrix of the QR code, or null for a blank frame.
        val code = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, 200, 200) }
        // Row-major luma bytes, so index 401 is x 1, y 2. A set module is 0 (black), and every
        // other pixel is -1, which is 0xFF (white) as an unsigned byte.
        val pixels = ByteArray(200 * 200) { if (code != null && code[it % 200, it / 200]) 0 else -1 }
        // One plane with a row stride of 200 and a pixel stride of 1, so the rows are tightly
        // packed.
        val plane = object : ImageProxy.PlaneProxy {
            override fun getRowStride() = 200
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(pixels)
        }
        return object : ImageProxy {
            override fun getPlanes() = arrayOf<ImageProxy.PlaneProxy>(plane)
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = 200
            override fun getHeight() = 200
            override fun getCropRect() = Rect(0, 0, 200, 200)
            override fun setCropRect(rect: Rect?) = Unit
            /**
             * Throws if read, so the analysis must work from the planes alone.
             */
            override fun getImageInfo(): ImageInfo = error("not read")
            override fun getImage(): Image? = null
            /**
             * Closing does nothing, since the frame holds only a wrapped array.
             */
            override fun close() = Unit
        }
    }

    @Test
    fun autofocusPassesWhenTheBackCameraReadsAQrCode() {
        val session = startAutofocus()
        assertEquals("0", session.cameraId)
        // The analyzer has to decode the QR code from this frame.
        session.analyze(frame("ADCENTRAL-42"))
        idle(100)

        assertResult("AUTOFOCUS", "PASS")
        // A read code also closes the session.
        assertFalse(session.isOpen)
    }

    @Test
    fun theCaptureAndTheAnalysisTurnWithTheDevice() {
        val session = startAutofocus()
        // 100° gives ROTATION_270 for both the capture and the analysis.
        session.orientationListener.onOrientationChanged(100)
        assertEquals(Surface.ROTATION_270, session.capture.targetRotation)
        assertEquals(Surface.ROTATION_270, session.analysis.targetRotation)
        // Turned the other way, 260° gives ROTATION_90.
        session.orientationListener.onOrientationChanged(260)
        assertEquals(Surface.ROTATION_90, session.capture.targetRotation)
    }

    @Test
    fun autofocusKeepsScanningAFrameWithoutACodeAndFailIsDamaged() {
        val session = startAutofocus()
        session.analyze(frame(null))
        idle(100)
        // A frame with no code leaves the last result at TESTING, with scanning still going on.
        assertResult("AUTOFOCUS", "TESTING")
        click("Fail")

        assertResult("AUTOFOCUS", "DAMAGED")
    }
}
