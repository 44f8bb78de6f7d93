/*
 * Shows the device-test screen for one id. It reads the app's services from composition locals and
 * creates a DeviceTestViewModel bound to this screen. It then starts test loading and result
 * observation as effects, requests microphone permission with the result sent back to the view
 * model, and draws the content.
 */
package app.devicetest5

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.audio.MicrophonePermission
import app.activation.LocalAgentLogger
import app.activation.LocalAudioRecorder
import app.activation.LocalDeviceRepository
import app.activation.LocalEventFlow
import app.activation.LocalSoundPlayer
import app.activation.LocalDeviceTestSource as LocalStateHolder
import app.activation.LocalUtilRepository
import app.permission.RequestPermission
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

/**
 * A [Screen] that runs the device tests identified by [id] through a [DeviceTestViewModel].
 */
class TestScreen(val id: String) : Screen {
    /**
     * uniqueScreenKey gives each instance its own key, so two TestScreens with the same id still
     * get separate keys and screen models.
     */
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val stateHolder = LocalStateHolder.current
        val eventFlow = LocalEventFlow.current
        val repository = LocalDeviceRepository.current
        val utilRepository = LocalUtilRepository.current
        val soundPlayer = LocalSoundPlayer.current
        val audioRecorder = LocalAudioRecorder.current
        val agentLogger = LocalAgentLogger.current

        // The model is kept across recompositions for this screen's key, so the locals read above
        // are captured only when it is first created.
        val viewModel = rememberScreenModel {
            DeviceTestViewModel(id, stateHolder, eventFlow, soundPlayer, audioRecorder, utilRepository, repository, agentLogger)
        }
        // Both effects are keyed on Unit, so each runs once when Content enters composition. They
        // run as separate coroutines, so loading and observing proceed concurrently.
        LaunchedEffect(Unit) {
            viewModel.loadTests()
        }
        LaunchedEffect(Unit) {
            viewModel.observeResults(repository, this@TestScreen, navigator, stateHolder)
        }
        // Kind 2 selects the permission branch of RecorderActions. Remembering it by viewModel
        // keeps the same callback object across recompositions.
        val onPermissionResult = remember(viewModel) { RecorderActions(viewModel, 2) }
        RequestPermission(MicrophonePermission, onPermissionResult)
        DeviceTestContent(viewModel)
    }
}
