package camera

import app.camera3.ScanEvent
import app.media.CameraProvider
import app.startup.CameraOrientation
import app.startup.FlashMode
import camera.scanner.ScannerSetup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Manages the camera session and exposes its status, state and events as flows.
 */
class CameraController(
    cameraConfiguration: CameraConfiguration,
    private val cameraProvider: CameraProvider,
    private val coroutineScope: CoroutineScope
) {
    // Camera state management
    private val _statusFlow = MutableStateFlow<CameraStatus>(ReadyState)
    val status: StateFlow<CameraStatus> = _statusFlow.asStateFlow()

    private val _stateFlow = MutableStateFlow(CameraUiState())
    val state: StateFlow<CameraUiState>
        get() = _stateFlow

    // Camera events flow
    val events = MutableSharedFlow<CameraEvent>()

    val orientation = MutableStateFlow(CameraOrientation.PORTRAIT)

    // Camera session
    private var cameraSession: ScanEvent? = null

    // Initialization state
    private var initialized = false

    // Camera plugins
    private val plugins = mutableListOf<ScanCallback>()

    /**
     * Registers a plugin; it is notified right away if the camera is already initialized.
     */
    fun addPlugin(plugin: ScanCallback) {
        plugins.add(plugin)
        // A plugin added before initialization is notified later, in initialize, along with the
        // others.
        if (initialized) {
            plugin.onStateChanged(this)
        }
    }

    /**
     * Initialize the camera session.
     * If already initialized, this method returns immediately.
     */
    suspend fun initialize() {
        if (initialized) return

        try {
            // Clears an ErrorState left by an earlier failed attempt, so a retry starts from
            // ReadyState.
            _statusFlow.value = ReadyState

            // Create and configure camera session
            val session = cameraProvider.createSession()
            cameraSession = session

            // Prepare the scanner
            ScannerSetup.prepare()
            ScannerSetup.configure()

            for (analyzer in session.analyzers) {
                analyzer.attach(session)
            }

            orientation.value = session.orientation

            // emit suspends, so the listener hands it to a coroutine; with no subscribers the
            // event is dropped, as the flow has no replay.
            session.setEventListener { event ->
                coroutineScope.launch { events.emit(event) }
            }

            // Initial state update
            updateState(session)

            // Notify plugins
            plugins.forEach { it.onStateChanged(this) }

            // Publish the running state
            _statusFlow.value = RunningState(session, _stateFlow.value)

            // Set last, so any exception above leaves this false and a later call retries the
            // whole setup.
            initialized = true
        } catch (e: Exception) {
            // Set error state
            _statusFlow.value = ErrorState(e, "Failed to initialize camera: ${e.message}")
            // Rethrown so the caller sees the failure as well as the ErrorState.
            throw e
        }
    }

    /**
     * Update the internal camera state based on current session state.
     */
    private fun updateState(session: ScanEvent) {
        // A missing camera or zoom state reports a ratio of 1.0 for both current and maximum zoom.
        val currentZoom = session.camera?.cameraInfo?.zoomState?.value?.zoomRatio ?: 1.0f
        val maxZoom = session.camera?.cameraInfo?.zoomState?.value?.maxZoomRatio ?: 1.0f

        // Flash codes outside 0 to 2, or no imageCapture, give a null flashMode.
        val flashMode = session
            .imageCapture?.flashMode
            ?.let { mode: Int ->
                when (mode) {
                    0 -> FlashMode.AUTO
                    1 -> FlashMode.ON
                    2 -> FlashMode.OFF
                    else -> null
                }
            }
        _stateFlow.value =
            CameraUiState(
                currentZoom = currentZoom,
                maxZoom = maxZoom,
                flashMode = flashMode,
                isFocused = session.isFocused,
                rotation = session.rotation,
                imageRotation = session.imageRotation,
                adjusterEvent = session.adjusterEvent,
                flipHorizontally = session.flipHorizontally
            )
    }
}
