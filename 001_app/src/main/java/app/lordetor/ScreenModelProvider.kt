/*
 * A Voyager screen builds a DeviceTestController from the composition locals, runs its onInit
 * once, and sends each action the controller emits to a FeatureDispatch bound to the current
 * navigator and this screen. It then renders LordeTorContent with the same controller.
 */
package app.lordetor

import app.activation.LocalAgentLogger
import app.devicecheck.FeatureDispatch
import app.activation.LocalDeviceRepository
import app.activation.LocalDeviceTestSource as LocalSource
import app.activation.LocalUtilRepository
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ScreenModelProvider(val screenId: String) :
    Screen {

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
        val agentLogger =
            LocalAgentLogger.current
        // rememberScreenModel keeps one controller across recompositions, so its factory does not
        // rerun when the locals change.
        val screenModel = rememberScreenModel {
            DeviceTestController(screenId, source, utilRepository, deviceRepository, agentLogger)
        }
        // The Unit key makes the init call run once when the screen enters composition, not on
        // each recomposition.
        LaunchedEffect(Unit) {
            screenModel.onInit()
        }
        // launchIn(this) ties collection to this effect, so a new navigator cancels the old
        // collector and builds a fresh dispatch for it.
        LaunchedEffect(navigator) {
            val dispatch = FeatureDispatch(navigator, this@ScreenModelProvider, null, 22)
            screenModel.actions
                .onEach { dispatch.emit(it) }
                .launchIn(this)
        }
        LordeTorContent(screenModel = screenModel)
    }
}
