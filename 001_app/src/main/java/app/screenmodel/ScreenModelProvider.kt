/*
 * Shows the footer while a SharedScreenModel, built with this screen's keepAlive flag, stays
 * alive. Each event from the model pops this screen off the navigator.
 */
package app.screenmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.ui.components.AppFooter
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

class ScreenModelProvider(
    val keepAlive: Boolean,
) : Screen {
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val screenModel = rememberScreenModel { SharedScreenModel(keepAlive) }
        // Keyed on the navigator, so collection restarts if a different navigator is supplied.
        LaunchedEffect(navigator) {
            screenModel.events.collect {
                navigator.pop()
            }
        }
        AppFooter()
    }
}
