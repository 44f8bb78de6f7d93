/*
 * Voyager screen that builds one BatteryScreenModel from composition locals and the screen id,
 * starts its navigation handling once, and renders Page with it.
 */
package app.battery

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.device.BatteryInfo
import app.activation.LocalDeviceTestSource
import app.activation.LocalUtilRepository
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

class BatteryScreen(val id: String) : Screen {
    /**
     * Each instance gets its own key, so two BatteryScreens with the same id are still kept apart.
     */
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val events = LocalDeviceTestSource.current
        val repository = LocalUtilRepository.current
        val context = LocalContext.current
        // The factory runs only on first composition; later recompositions reuse the model even if
        // the context changes.
        val model = rememberScreenModel { BatteryScreenModel(id, events, repository, BatteryInfo(context)) }
        // A Unit key means this runs once for as long as the screen stays in composition.
        LaunchedEffect(Unit) {
            model.handleNavigation(navigator, this@BatteryScreen)
        }
        Page(model)
    }
}
