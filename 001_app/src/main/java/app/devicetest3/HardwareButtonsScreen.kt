/*
 * Runs the hardware buttons test on a DeviceTestViewModel whose background work is split into
 * GameCoroutine jobs chosen by kind. One job follows the catalogue item, one emits the finished
 * event, and the rest forward each VolumeMonitor flow to a StateCollector that marks the matching
 * button. HardwareButtonsScreen starts those jobs through launchTests, sends the model's result
 * flow to FeatureDispatch, and shows each button as pressed or waiting. Fail and Retry both go
 * through ResetAndLaunchAction, with kinds 1 and 0.
 */
package app.devicetest3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.activation.LocalAgentLogger
import app.activation.LocalDeviceRepository
import app.activation.LocalDeviceTestSource
import app.activation.LocalUtilRepository
import app.activation.LocalVolumeMonitor
import app.common.SensorTestBody
import app.devicecheck.FeatureDispatch
import app.ui.components.SecondaryButton
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.ralrovio.adcentral.diagnostic.mobile.R
import kotlinx.coroutines.CoroutineScope

/** The event the hardware buttons test sends when its result is stored. */
object HardwareButtonsFeature

/**
 * Jobs of the hardware buttons test: kind 0 takes the catalogue's HARDWARE_BUTTONS item, kind 1
 * sends the finished event; kinds 2 to 5 follow the volume rises, volume falls, screen on/off and
 * ringer mode changes of the VolumeMonitor.
 */
class GameCoroutine(private val viewModel: DeviceTestViewModel, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    /**
     * Kind 1 emits once and returns; every other kind lasts as long as the flow it collects.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val monitor = viewModel.systemEventMonitor
        // Any kind above 4 goes to the extraCollector branch, so an unknown kind listens there
        // instead of failing.
        when (kind) {
            // From job kind 2 upward, the StateCollector kind is one lower: job 2 feeds collector
            // 1, job 3 feeds 2, job 4 feeds 3, and the else branch feeds 4. Job 0 feeds collector
            // 0.
            0 -> viewModel.lordeTor.collect(StateCollector(viewModel, 0))
            1 -> viewModel.testResultEvents.emit(HardwareButtonsFeature)
            2 -> monitor.volumeCollector.collect(StateCollector(viewModel, 1))
            3 -> monitor.ringerCollector.collect(StateCollector(viewModel, 2))
            4 -> monitor.screenCollector.collect(StateCollector(viewModel, 3))
            else -> monitor.extraCollector.collect(StateCollector(viewModel, 4))
        }
    }
}

/**
 * The hardware buttons test: volume up, volume down, power (and the ringer switch where there is
 * one) each pressed once pass it. Its result opens the result screen (FeatureDispatch case 11).
 */
class HardwareButtonsScreen(val id: String) : Screen {
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val source = LocalDeviceTestSource.current
        val volumeMonitor = LocalVolumeMonitor.current
        val utilRepository = LocalUtilRepository.current
        val deviceRepository = LocalDeviceRepository.current
        val agentLogger = LocalAgentLogger.current
        val viewModel = rememberScreenModel {
            DeviceTestViewModel(id, source, volumeMonitor, utilRepository, deviceRepository, agentLogger)
        }
        // Starts again if the navigator changes; FeatureDispatch navigates on from this screen
        // when the result flow emits.
        LaunchedEffect(navigator) { viewModel.testResultFlow.collect(FeatureDispatch(navigator, this@HardwareButtonsScreen, null, 11)) }
        // Keyed on Unit, so the jobs start once each time the screen enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) { viewModel.launchTests() }
        val state by viewModel.state.collectAsState()
        SensorTestBody(state.currentTest, onFail = { ResetAndLaunchAction(viewModel, 1).invoke() }) {
            ButtonLine(R.string.hardware_buttons_volume_up, state.volumeUp)
            ButtonLine(R.string.hardware_buttons_volume_down, state.volumeDown)
            ButtonLine(R.string.hardware_buttons_power, state.powerButton)
            // The ringer line is shown only when the state says a ringer switch is available.
            if (state.ringerSwitchAvailable) ButtonLine(R.string.hardware_buttons_ringer, state.ringerSwitch)
            SecondaryButton(stringResource(R.string.hardware_buttons_retry)) { ResetAndLaunchAction(viewModel, 0).invoke() }
        }
    }
}

@Composable
private fun ButtonLine(name: Int, pressed: Boolean) {
    // The button's name is inserted into both the pressed and the waiting text, so both strings
    // take it as an argument.
    Text(stringResource(if (pressed) R.string.hardware_buttons_pressed else R.string.hardware_buttons_waiting, stringResource(name)))
}
