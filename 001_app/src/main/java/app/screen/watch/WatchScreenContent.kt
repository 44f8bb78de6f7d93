/*
 * Shows the watch screen: Content builds one WatchViewModel for id from composition-local
 * providers, launches two coroutines against it and draws WatchScreenBody from that model.
 */
package app.screen.watch

import app.activation.AppLocals
import app.common.WatchScreenBody
import app.coroutines.PageSwitchCoroutine
import app.devicecheck.TaskContinuation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow

public class WatchScreenContent(public val id: String) : Screen {
    /**
     * uniqueScreenKey makes every instance a distinct navigator entry, even for a repeated id.
     */
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator: Navigator = LocalNavigator.currentOrThrow
        val deviceTestSource = AppLocals.deviceTestSource.current
        val utilRepository = AppLocals.utilRepository.current
        val agentLogger = AppLocals.agentLogger.current
        // The factory lambda only runs the first time, so the model keeps its state across
        // recompositions.
        val viewModel = rememberScreenModel { WatchViewModel(id, deviceTestSource, utilRepository, agentLogger) }
        // Both effects use the constant key Unit: they start once and stop when this screen leaves
        // composition.
        LaunchedEffect(Unit, PageSwitchCoroutine(viewModel, navigator, this, null, 16))
        LaunchedEffect(Unit) { TaskContinuation(viewModel, null, 5)(this) }
        WatchScreenBody(viewModel)
    }
}
