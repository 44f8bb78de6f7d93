/*
 * Owns one camera session for the camera tests and the order its parts need. Plugins must be added
 * before start, because the analysis use case is bound only if some exist then. The preview
 * surface needs both CameraX's surface request and the view's texture, and whichever arrives
 * second triggers providePreview. await parks a deferred in pendingStill, which the capture
 * callback completes through captured. CameraX callbacks run on the main executor, the same thread
 * that Compose uses to call start, setPreview and stop.
 */
package app.camera3

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.orientation.DeviceOrientation
import camera.options.CameraDeviceType
import diagnostic.model.CameraFacing
import kotlinx.coroutines.CompletableDeferred

/** A still the session took ([ScanEvent.await]): its JPEG bytes. */
class ImageResultBytes(val bytes: ByteArray)

/**
 * The camera session of the camera tests (the camera wrapper's controller, log tag CameraK), on
 * CameraX: [start] binds to [lifecycleOwner] the camera facing [facing], the one [CameraFilter]
 * picks for [deviceType] among them, with a preview (shown on the preview's texture once there is
 * one), a still capture and, when it has plugins ([addPlugin]), an analysis that hands each frame
 * to them through [FanOutAnalyzer]; [DeviceOrientationListener] turns the capture and the analysis
 * with the device; [await] takes a still (JPEG); [stop] unbinds it.
 */
class ScanEvent(private val context: Context, private val lifecycleOwner: LifecycleOwner, val facing: CameraFacing, val deviceType: CameraDeviceType) {
    private val executor = ContextCompat.getMainExecutor(context)
    private val plugins = mutableListOf<ImageAnalysis.Analyzer>()
    private var provider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    private var texture: SurfaceTexture? = null
    private var surfaceRequest: SurfaceRequest? = null
    /**
     * Set by await and cleared by captured; captured with no pending capture does nothing.
     */
    private var pendingStill: CompletableDeferred<ImageResultBytes?>? = null

    private val preview = Preview.Builder().build().apply {
        // CameraX calls this once the preview is bound and needs a surface. The request is kept
        // until a texture exists.
        setSurfaceProvider(executor) { request ->
            surfaceRequest = request
            providePreview()
        }
    }
    private val fanOut = FanOutAnalyzer(plugins)
    @JvmField val analysis = ImageAnalysis.Builder().build().apply { setAnalyzer(executor, fanOut) }
    @JvmField val capture = ImageCapture.Builder().build()

    /** The device's orientation last seen; the capture and the analysis turn with it while the session runs. */
    @JvmField var orientation: DeviceOrientation? = null
    @JvmField var orientationCallback: ((DeviceOrientation) -> Unit)? = null
    /**
     * The listener is given this session. It is enabled only after a successful bind and is
     * disabled in stop.
     */
    val orientationListener = DeviceOrientationListener(this, context)

    /** The camera the session has bound (its Camera2 id); DEFAULT takes the first camera facing [facing]. */
    val cameraId: String? get() = camera?.let { Camera2CameraInfo.from(it.cameraInfo).cameraId }

    /** Whether the camera is bound (CameraX opens it while [lifecycleOwner] is started). */
    val isOpen: Boolean get() = camera != null

    /** Adds a frame consumer (the QR scanner); frames are read once the session has one. */
    fun addPlugin(plugin: ImageAnalysis.Analyzer) {
        plugins.add(plugin)
    }

    fun start() {
        // Any facing other than FRONT selects the back camera.
        val selector = CameraSelector.Builder()
            .requireLensFacing(if (facing == CameraFacing.FRONT) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK)
        when (deviceType) {
            // CameraFilter picks one camera among those facing the right way; DEFAULT leaves the
            // choice to CameraX.
            CameraDeviceType.TELEPHOTO -> selector.addCameraFilter(CameraFilter(0))
            CameraDeviceType.ULTRA_WIDE -> selector.addCameraFilter(CameraFilter(1))
            CameraDeviceType.DEFAULT -> Unit
        }
        // Example: with no plugins, only preview and capture are bound, and a plugin added after
        // start gets no frames until the next start.
        val useCases = listOfNotNull(preview, capture, analysis.takeIf { plugins.isNotEmpty() })
        try {
            // get blocks until the provider is ready. The provider is kept so stop can unbind.
            val cameraProvider = ProcessCameraProvider.getInstance(context).get().also { provider = it }
            camera = cameraProvider.bindToLifecycle(lifecycleOwner, selector.build(), *useCases.toTypedArray())
            orientationListener.enable()
        } catch (e: Exception) {
            Log.e("CameraK", "Camera not bound", e)
        }
    }

    /** Shows the camera on [surfaceTexture] (the preview's). */
    fun setPreview(surfaceTexture: SurfaceTexture) {
        texture = surfaceTexture
        providePreview()
    }

    /** Hands one frame to the plugins ([FanOutAnalyzer]). */
    fun analyze(image: ImageProxy) = fanOut.analyze(image)

    /**
     * Takes a still (ImageCapture's JPEG) and waits for it; null when the camera is not bound or
     * the capture failed.
     */
    suspend fun await(): ImageResultBytes? {
        if (camera == null) return null
        // Only one deferred is held; captured completes it from either callback below.
        val result = CompletableDeferred<ImageResultBytes?>().also { pendingStill = it }
        capture.takePicture(executor, object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                // For a JPEG capture, the first plane holds the whole encoded image.
                val buffer = image.planes[0].buffer
                val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
                // Closed only after copying, so the bytes stay valid.
                image.close()
                captured(bytes)
            }

            override fun onError(exception: ImageCaptureException) = captured(null)
        })
        return result.await()
    }

    /** Hands the still (its JPEG bytes, or null when the capture failed) to the capture waiting in [await]. */
    fun captured(jpeg: ByteArray?) {
        // A null jpeg completes await with null.
        pendingStill?.complete(jpeg?.let(::ImageResultBytes))
        pendingStill = null
    }

    // The preview asks for its surface once bound: the texture, at the size it asks, once there is one.
    private fun providePreview() {
        val request = surfaceRequest ?: return
        val surfaceTexture = texture ?: return
        // The buffer size follows the resolution CameraX asked for, not the size of the view.
        surfaceTexture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
        request.provideSurface(Surface(surfaceTexture), executor) {}
        // Cleared so each request is answered once; a new request from CameraX starts the wait
        // again.
        surfaceRequest = null
    }

    fun stop() {
        // The orientation listener stops before the use cases are unbound.
        orientationListener.disable()
        provider?.unbind(preview, capture, analysis)
        // After stop, isOpen is false and await returns null until start binds again.
        camera = null
    }
}
