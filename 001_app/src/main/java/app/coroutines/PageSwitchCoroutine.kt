/*
 * A suspending job, run with a coroutine scope, that collects one test model's event buffer and
 * hands each event to FeatureDispatch for its screen. The collection lasts until the scope is
 * cancelled or the flow ends. The model is cast by kind, so kind 14 needs a GameViewModel and any
 * other kind a WatchViewModel, or the cast throws ClassCastException.
 */
package app.coroutines

import app.devicecheck.FeatureDispatch
import app.game.GameViewModel
import app.screen.watch.WatchViewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.Navigator
import kotlinx.coroutines.CoroutineScope

/**
 * A test screen's event handling: its model's events go to the screen's FeatureDispatch case,
 * which opens the result screen. Kind 14 is the dead-pixel screen (case 5), any other kind the
 * display-colours screen (case 6).
 */
class PageSwitchCoroutine(
    private val viewModel: Any,
    private val navigator: Navigator,
    private val screen: Screen,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            14 -> (viewModel as GameViewModel).eventBuffer.collect(FeatureDispatch(navigator, screen, null, 5))
            else -> (viewModel as WatchViewModel).eventBuffer.collect(FeatureDispatch(navigator, screen, null, 6))
        }
    }
}
