/*
 * Shows the pinch test. The screen builds its TestViewModel from composition locals, routes the
 * model's eventBuffer to FeatureDispatch, and starts the test once on entry through
 * TaskContinuation kind 17.
 */
package pinch.test

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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

/** The pinch test (PinchTestContent). Its result opens the result screen (FeatureDispatch case 15). */
class PinchScreen(val id: String) : Screen {
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val source = LocalDeviceTestSource.current
        val utilRepository = LocalUtilRepository.current
        val deviceRepository = LocalDeviceRepository.current
        val volumeMonitor = LocalVolumeMonitor.current
        val agentLogger = LocalAgentLogger.current
        // rememberScreenModel keeps one model across recompositions, so the lambda reads the
        // locals only when the model is first created.
        val viewModel = rememberScreenModel {
            TestViewModel(id, source, volumeMonitor, utilRepository, deviceRepository, agentLogger)
        }
        LaunchedEffect(navigator) {
            // Keyed on the navigator, so the collector restarts whenever the navigator changes and
            // FeatureDispatch always works with the current one.
            viewModel.eventBuffer.collect(FeatureDispatch(navigator, this@PinchScreen, null, 15))
        }
        // Keyed on Unit, so it runs once while the screen stays in composition; TaskContinuation
        // is invoked with this effect's CoroutineScope.
        LaunchedEffect(Unit) { TaskContinuation(viewModel, null, 17)(this) }
        PinchTestContent(viewModel)
    }
}
