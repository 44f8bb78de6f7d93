package app.camera3

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Surface
import camera.options.CameraDeviceType
import com.google.zxing.LuminanceSource
import com.google.zxing.PlanarYUVLuminanceSource
import diagnostic.model.CameraFacing
import kotlinx.coroutines.CompletableDeferred

/** A still the session took ([ScanEvent.await]): its JPEG bytes. */
class ImageResultBytes(val bytes: ByteArray)

/**
 * The camera session of the camera tests (the camera wrapper's controller, log tag CameraK), on
 * Camera2: [start] opens the camera facing [facing], the one [CameraFilter] picks for [deviceType]
 * among them, shows it on the preview surface once there is one, and hands each frame's luminance
 * to the plugins ([addPlugin]); [await] takes a still (JPEG); [stop] closes it.
 */
class ScanEvent(context: Context, val facing: CameraFacing, val deviceType: CameraDeviceType) {
    private val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    private val handler = Handler(Looper.getMainLooper())
    private val plugins = mutableListOf<(LuminanceSource) -> Unit>()
    private var camera: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var preview: Surface? = null
    private var reader: ImageReader? = null
    private var still: ImageReader? = null
    private var pendingStill: CompletableDeferred<ImageResultBytes?>? = null

    /** The camera the session opens; DEFAULT takes the first camera facing [facing]. */
    val cameraId: String? = run {
        val lensFacing = if (facing == CameraFacing.FRONT) CameraCharacteristics.LENS_FACING_FRONT else CameraCharacteristics.LENS_FACING_BACK
        val ids = cameraManager.cameraIdList.filter { cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == lensFacing }
        val candidates = ids.map { cameraManager.getCameraCharacteristics(it) }
        val chosen = when (deviceType) {
            CameraDeviceType.TELEPHOTO -> CameraFilter(0).filter(candidates)
            CameraDeviceType.ULTRA_WIDE -> CameraFilter(1).filter(candidates)
            CameraDeviceType.DEFAULT -> candidates.take(1)
        }
        chosen.firstOrNull()?.let { ids[candidates.indexOf(it)] }
    }

    /** Whether the camera is open. */
    val isOpen: Boolean get() = camera != null

    /** Adds a frame consumer (the QR scanner); frames are read once the session has one. */
    fun addPlugin(plugin: (LuminanceSource) -> Unit) {
        plugins.add(plugin)
    }

    fun start() {
        val id = cameraId ?: return
        cameraManager.openCamera(id, object : CameraDevice.StateCallback() {
            override fun onOpened(device: CameraDevice) {
                camera = device
                configure()
            }

            override fun onDisconnected(device: CameraDevice) = device.close()

            override fun onError(device: CameraDevice, error: Int) {
                Log.e("CameraK", "Camera $id error $error")
                device.close()
            }
        }, handler)
    }

    /** Shows the camera on [surface]. */
    fun setPreview(surface: Surface) {
        preview = surface
        configure()
    }

    /** Hands one frame to the plugins. */
    fun analyze(frame: LuminanceSource) = plugins.forEach { it(frame) }

    /**
     * Takes a still (a TEMPLATE_STILL_CAPTURE request on the session's JPEG reader) and waits for
     * it; null when the session is not configured yet or the capture failed.
     */
    suspend fun await(): ImageResultBytes? {
        val device = camera ?: return null
        val captureSession = session ?: return null
        val target = still ?: return null
        val result = CompletableDeferred<ImageResultBytes?>().also { pendingStill = it }
        val request = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
        request.addTarget(target.surface)
        captureSession.capture(request.build(), object : CameraCaptureSession.CaptureCallback() {
            override fun onCaptureFailed(captureSession: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) = captured(null)
        }, handler)
        return result.await()
    }

    /** Hands the still (its JPEG bytes, or null when the capture failed) to the capture waiting in [await]. */
    fun captured(jpeg: ByteArray?) {
        pendingStill?.complete(jpeg?.let(::ImageResultBytes))
        pendingStill = null
    }

    private fun configure() {
        val device = camera ?: return
        if (plugins.isNotEmpty() && reader == null) {
            reader = ImageReader.newInstance(640, 480, ImageFormat.YUV_420_888, 2).apply {
                setOnImageAvailableListener({ r ->
                    val image = r.acquireLatestImage() ?: return@setOnImageAvailableListener
                    val plane = image.planes[0]
                    val bytes = ByteArray(plane.buffer.remaining()).also { plane.buffer.get(it) }
                    val frame = PlanarYUVLuminanceSource(bytes, plane.rowStride, image.height, 0, 0, image.width, image.height, false)
                    image.close()
                    analyze(frame)
                }, handler)
            }
        }
        // The stills' reader is an output of the session, but not a target of the repeating request.
        val stills = still ?: ImageReader.newInstance(640, 480, ImageFormat.JPEG, 1).apply {
            setOnImageAvailableListener({ r ->
                val image = r.acquireLatestImage() ?: return@setOnImageAvailableListener
                val buffer = image.planes[0].buffer
                val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
                image.close()
                captured(bytes)
            }, handler)
        }.also { still = it }
        val outputs = listOfNotNull(preview, reader?.surface)
        if (outputs.isEmpty()) return
        session?.close()
        @Suppress("DEPRECATION")
        device.createCaptureSession(outputs + stills.surface, object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(captureSession: CameraCaptureSession) {
                session = captureSession
                val request = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
                outputs.forEach { request.addTarget(it) }
                captureSession.setRepeatingRequest(request.build(), null, handler)
            }

            override fun onConfigureFailed(captureSession: CameraCaptureSession) {
                Log.e("CameraK", "Camera session not configured")
            }
        }, handler)
    }

    fun stop() {
        session?.close()
        session = null
        camera?.close()
        camera = null
        reader?.close()
        reader = null
        still?.close()
        still = null
    }
}
