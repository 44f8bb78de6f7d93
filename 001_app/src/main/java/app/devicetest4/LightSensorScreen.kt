/*
 * Runs the light sensor test. LightSensorScreen shows the current level from a TestViewModel built
 * by rememberSensorTest, and the user's pass or fail answer goes through ResultAction.
 * GameCoroutine supplies the model's background jobs: one follows the catalogue through
 * TestUpdateFlow, and the other emits LightSensorFeature on the model's channel.
 */
package app.devicetest4

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.common.SensorTestBody
import app.common.rememberSensorTest
import app.devicecheck.TestUpdateFlow
import app.scanner.generated.resources.Res
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import kotlinx.coroutines.CoroutineScope

/** The event the light test sends when its result is stored. */
object LightSensorFeature

/** Jobs of the light test: kind 0 takes the catalogue's LIGHT_SENSOR item, any other kind sends the finished event. */
class GameCoroutine(private val viewModel: TestViewModel, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    /**
     * Every kind except 0 emits the finished event, so a job started with any other kind ends the
     * test the same way.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> viewModel.lordeTor.collect(TestUpdateFlow(14, viewModel))
            else -> viewModel.channel.emit(LightSensorFeature)
        }
    }
}

/**
 * The light test: the brightness level follows the light on the sensor (through the automatic
 * brightness) and the user says whether it did. Its result opens the result screen (FeatureDispatch
 * case 12).
 */
class LightSensorScreen(val id: String) : Screen {
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        // historyBuffer is handed to rememberSensorTest as the flow to follow, and ::TestViewModel
        // builds the model.
        val viewModel = rememberSensorTest(id, 12, 12, { it.historyBuffer }, ::TestViewModel)
        val state by viewModel.state.collectAsState()
        // Fail uses ResultAction kind 0 and pass uses kind 1.
        SensorTestBody(state.currentTest, onFail = { ResultAction(viewModel, 0).invoke() }, onPass = { ResultAction(viewModel, 1).invoke() }) {
            // The level is inserted into the string resource and is redrawn whenever the state
            // changes.
            Text(stringResource(Res.string.light_sensor_level, state.level))
        }
    }
}
