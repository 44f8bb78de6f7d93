/*
 * Shows one timed device test. It reads the app's repositories and monitors from composition
 * locals, builds a DeviceTestViewModel once per screen, and passes the model's event log to a
 * navigation handler. It also starts a continuation job and draws the body with
 * AppUtils.TimedTestScreen. Both effects start when the content first composes and run until it
 * leaves composition.
 */
package app.devicetest6

import app.activation.LocalAgentLogger
import app.activation.LocalDeviceRepository
import app.activation.LocalDeviceTestSource
import app.activation.LocalUtilRepository
import app.activation.LocalVolumeMonitor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import app.devicecheck.FeatureDispatch
import app.devicecheck.TaskContinuation
import app.util.AppUtils

class ScreenContent(val id: String) : Screen {

    /**
     * uniqueScreenKey gives each instance its own key, so two screens with the same id still get
     * separate screen models.
     */
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val nav = LocalNavigator.currentOrThrow

        val deviceTestSource = LocalDeviceTestSource.current
        val util = LocalUtilRepository.current
        val device = LocalDeviceRepository.current

        val volumeMonitor = LocalVolumeMonitor.current
        val agent = LocalAgentLogger.current

        // The factory runs only when no model exists for this screen's key, so recompositions
        // reuse the model built from the first values read.
        val model = rememberScreenModel<DeviceTestViewModel> {
            DeviceTestViewModel(
                id,
                deviceTestSource,
                volumeMonitor,
                util,
                device,
                agent
            )
        }

        // Keyed on model, nav and this, so the handler is rebuilt if any of them changes. It
        // pushes the result screen when the model's event comes (FeatureDispatch case 14).
        val taskHandler = remember(model, nav, this) {
            FeatureDispatch(nav, this, null, 14)
        }
        // Keyed on Unit, the effect keeps collecting into the first taskHandler; a rebuilt handler
        // is not used unless the effect restarts.
        LaunchedEffect(Unit) { model.eventLog.collect(taskHandler) }
        val continuation = remember(model) {
            TaskContinuation(model, null, 16)
        }
        LaunchedEffect(Unit) { continuation(this) }
        AppUtils.TimedTestScreen(model)
    }
}
