/*
 * Shows one device test as a navigable screen. It builds a DeviceTestViewModel from the
 * composition locals and the constructor arguments, passes its events to handleEvents together
 * with the navigator, and draws the view through ContentInvoker.
 */
package app.devicetest10

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.activation.LocalAgentLogger
import app.activation.LocalDeviceRepository
import app.activation.LocalDeviceTestSource
import app.activation.LocalUtilRepository
import diagnostic.model.TestResult
import diagnostic.model.TestType
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

class DeviceTestScreen(
    private val id: String,
    private val deviceTestSelected: TestType,
    private val title: String?,
    private val detail: TestResult?,
) : Screen {
    /**
     * Set once per instance, so two screens built with the same arguments still get separate keys
     * and separate screen models.
     */
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow

        val workflowSource = LocalDeviceTestSource.current
        val utilRepository = LocalUtilRepository.current
        val deviceRepository = LocalDeviceRepository.current
        val agentLogger = LocalAgentLogger.current

        // The factory runs only once per screen key, so recompositions reuse this model with the
        // dependencies it captured first.
        val viewModel: DeviceTestViewModel =
            rememberScreenModel(
                factory = {
                    DeviceTestViewModel(id, workflowSource, deviceTestSelected, utilRepository, deviceRepository, agentLogger)
                },
            )

        // Restarts handleEvents if the navigator instance changes and cancels it when Content
        // leaves composition.
        LaunchedEffect(navigator) {
            handleEvents(
                id,
                viewModel.events,
                navigator,
                deviceTestSelected,
                utilRepository,
                workflowSource,
            )
        }

        // Without detail no notification is shown, and a null title becomes an empty string.
        ContentInvoker(
            viewModel = viewModel,
            notification = detail?.let { WorkflowTestNotification(title = title ?: "", result = it) },
        )
    }
}
