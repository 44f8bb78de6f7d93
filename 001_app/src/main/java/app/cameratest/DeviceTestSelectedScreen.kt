/*
 * This Voyager screen shows one selected TestType. It reads its dependencies from composition
 * locals and builds a DeviceTestViewModel through rememberScreenModel. It sends that model a Load
 * event, then pops the navigator when the model emits SelectedTestBackEffect. The model keeps the
 * screen state, so recomposition reuses it instead of rebuilding it.
 */
package app.cameratest

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import app.activation.LocalAgentLogger
import app.activation.LocalDeviceRepository
import app.activation.LocalDeviceTestSource
import app.activation.LocalEventFlow
import app.activation.LocalUtilRepository
import diagnostic.model.TestType

class DeviceTestSelectedScreen(screenId: String, deviceTestSelected: TestType) : Screen {
    private val screenId: String = screenId
    private val deviceTestSelected: TestType = deviceTestSelected

    /**
     * uniqueScreenKey gives each instance its own key, so two screens with the same arguments stay
     * separate entries that each own a separate model.
     */
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        // This throws if no Navigator is provided higher in the composition.
        val navigator = LocalNavigator.currentOrThrow
        val lordeTor = LocalDeviceTestSource.current
        val individualLordeTor = LocalEventFlow.current
        val utilRepository = LocalUtilRepository.current
        val deviceRepository = LocalDeviceRepository.current
        val agentLogger = LocalAgentLogger.current
        // The factory runs only the first time for this screen's key. Locals that change on later
        // compositions never reach a model that already exists.
        val viewModel =
            rememberScreenModel {
                // Arguments are positional, and their order differs from
                // CameraTestViewModel's, so they must follow this constructor's order.
                DeviceTestViewModel(
                    screenId,
                    lordeTor,
                    deviceTestSelected,
                    individualLordeTor,
                    utilRepository,
                    deviceRepository,
                    agentLogger,
                )
            }

        // Leaving and re-entering composition sends Load again, to the same retained model.
        LaunchedEffect(Unit) {
            viewModel.setEvent(DeviceTestSelectedEvent.Load)
        }

        // Navigation requested by the screen model; restarted when the navigator changes
        LaunchedEffect(navigator) {
            // Effects other than SelectedTestBackEffect are consumed and dropped, so they are lost
            // to any other collector that relies on this one.
            viewModel.uiEffect.collect { sideEffects ->
                when (sideEffects) {
                    is SelectedTestBackEffect -> navigator.pop()
                    else -> Unit
                }
            }
        }

        DeviceTestSelectedContent(viewModel)
    }
}
