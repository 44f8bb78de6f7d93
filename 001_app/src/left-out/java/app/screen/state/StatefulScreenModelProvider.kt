/*
 * A Voyager screen builds a ScreenStateModel from the composition locals for source and
 * repositories, calls its onInit once, and keeps its update flow collected for as long as the
 * navigator stays the same. It then draws the header through ComposeHelpers. The header gets a
 * WorkflowTestNotification only when a transition result was passed in.
 */
package app.screen.state

import app.activation.LocalDeviceRepository
import app.activation.LocalSource
import app.activation.LocalUtilRepository
import app.activation.WorkflowTestNotification
import app.ui.helpers.ComposeHelpers
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import diagnostic.model.TestResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class StatefulScreenModelProvider(
    private val screenId: String,
    private val tag: String?,
    private val transition: TestResult?,
    private val animate: Boolean
) : Screen {

    /**
     * uniqueScreenKey gives each instance its own key, so two screens built with the same screenId
     * stay separate entries.
     */
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val source =
            LocalSource.current
        val utilRepository =
            LocalUtilRepository.current
        val deviceRepository =
            LocalDeviceRepository.current
        // The factory runs only once per screen entry, so later changes to these locals do not
        // reach the model.
        val screenModel = rememberScreenModel {
            ScreenStateModel(screenId, source, utilRepository, deviceRepository)
        }
        LaunchedEffect(Unit) {
            screenModel.onInit()
        }
        // Keyed on the navigator, so collection restarts if the navigator changes and stops when
        // the screen leaves composition.
        LaunchedEffect(navigator) {
            // Keeps the model's update flow collected while the screen is shown.
            screenModel.updates.flow
                .onEach { }
                .collect()
        }
        ComposeHelpers.showHeader(
            screenModel = screenModel,
            notification = transition?.let { WorkflowTestNotification(tag.orEmpty(), it) },
            animate = animate
        )
    }
}
