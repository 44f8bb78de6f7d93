/*
 * Shows the touchscreen test. The screen builds a DeviceTestViewModel, sends its eventChannel to
 * FeatureDispatch, and starts its work through TaskContinuation. Once the state has a grid size,
 * CanvasGridDrawer draws the grid and PointerHandler passes touches back to the model. Cell sizes
 * come from the layout's maximum constraints, so the grid always covers the full width and height.
 */
package app.devicetest9

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import app.activation.LocalAgentLogger
import app.activation.LocalDeviceRepository
import app.activation.LocalDeviceTestSource
import app.activation.LocalUtilRepository
import app.activation.LocalVolumeMonitor
import app.devicecheck.FeatureDispatch
import app.devicecheck.TaskContinuation
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

/**
 * The touchscreen test: a grid over the whole screen whose cells turn green when touched
 * (CanvasGridDrawer, PointerHandler). Its result opens the result screen (FeatureDispatch case
 * 18).
 */
class TouchscreenScreen(val id: String) : Screen {
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val source = LocalDeviceTestSource.current
        val utilRepository = LocalUtilRepository.current
        val deviceRepository = LocalDeviceRepository.current
        val volumeMonitor = LocalVolumeMonitor.current
        val agentLogger = LocalAgentLogger.current
        val viewModel = rememberScreenModel {
            DeviceTestViewModel(id, source, volumeMonitor, utilRepository, deviceRepository, agentLogger)
        }
        LaunchedEffect(navigator) {
            viewModel.eventChannel.collect(FeatureDispatch(navigator, this@TouchscreenScreen, null, 18))
        }
        // Keyed on Unit, so the work starts once when the screen enters composition and is
        // cancelled when it leaves.
        LaunchedEffect(Unit) { TaskContinuation(viewModel, null, 21)(this) }
        val state by viewModel.state.collectAsState()
        // Nothing is drawn until the state has a grid size, which also keeps the divisions below
        // from producing an infinite cell size.
        if (state.rows == 0 || state.cols == 0) return
        BoxWithConstraints(Modifier.fillMaxSize()) {
            // Example: a 1080 by 2340 pixel area with 6 columns and 13 rows gives cells of 180 by
            // 180 pixels.
            val cellWidth = constraints.maxWidth.toFloat() / state.cols
            val cellHeight = constraints.maxHeight.toFloat() / state.rows
            // The cell sizes are keys of pointerInput, so a size change restarts the handler with
            // the new sizes.
            Canvas(
                Modifier.fillMaxSize().pointerInput(cellWidth, cellHeight, PointerHandler(viewModel, cellWidth, cellHeight)),
                CanvasGridDrawer(state.rows, state.cols, state.cellTouched, cellWidth, cellHeight),
            )
        }
    }
}
