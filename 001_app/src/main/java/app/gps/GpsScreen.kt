/*
 * Runs the GPS test as a screen over GpsViewModel, which gets the shared location map host, the
 * repository and the agent logger. The model's start runs once when the screen enters composition,
 * and its events go to a FeatureDispatch for navigation. The user is offered only Fail, stored as
 * DAMAGED; a pass is left to the model.
 */
package app.gps

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.activation.LocalAgentLogger
import app.activation.LocalDeviceTestSource
import app.activation.LocalLocationMapView
import app.activation.LocalUtilRepository
import app.common.SensorTestBody
import app.devicecheck.FeatureDispatch
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import diagnostic.model.TestResult
import gps.GpsViewModel

/** The event the GPS test sends when its result is stored. */
object GpsFeature

/** The GPS test: the map of the location host, passed by a location fix. Its result opens the result screen (FeatureDispatch case 9). */
class GpsScreen(val id: String) : Screen {
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val source = LocalDeviceTestSource.current
        val utilRepository = LocalUtilRepository.current
        val agentLogger = LocalAgentLogger.current
        val locationMap = LocalLocationMapView.current
        // Created once per screen and kept across recompositions.
        val viewModel = rememberScreenModel { GpsViewModel(id, source, locationMap, utilRepository, agentLogger) }
        // Collection restarts only when the navigator changes and ends when the screen leaves
        // composition.
        LaunchedEffect(navigator) { viewModel.events.collect(FeatureDispatch(navigator, this@GpsScreen, null, 9)) }
        LaunchedEffect(Unit) { viewModel.start() }
        val state by viewModel.state.collectAsState()
        SensorTestBody(state.currentTest, onFail = { viewModel.finish(TestResult.DAMAGED) }) {
            // weight(1f) gives the map all the height that the body's other children leave free.
            Box(Modifier.weight(1f)) { locationMap.Content(0, currentComposer) }
        }
    }
}
