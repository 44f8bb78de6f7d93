/*
 * Runs the vibration test. The screen builds a TestViewModel from composition locals, starts
 * vibrating as soon as it is shown, and passes the model's finished event to FeatureDispatch.
 * GameCoroutine holds the test's background jobs, chosen by kind. Kind 2 is the pulse loop: it
 * owns the vibrator while it runs, and cancelling its coroutine is what stops the motor.
 */
package device.tests

import android.os.VibrationEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.activation.LocalAgentLogger
import app.activation.LocalDeviceContextHolder
import app.activation.LocalDeviceRepository
import app.activation.LocalDeviceTestSource
import app.activation.LocalUtilRepository
import app.common.SensorTestBody
import app.devicecheck.FeatureDispatch
import app.devicecheck.TestUpdateFlow
import app.ui.components.PrimaryButton
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.ralrovio.adcentral.diagnostic.mobile.R
import device.VibrationTester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** The event the vibration test sends when its result is stored. */
object VibrationFeature

/**
 * Jobs of the vibration test: kind 0 takes the catalogue's VIBRATION item, kind 1 sends the
 * finished event, kind 2 vibrates half a second in every second until it is cancelled.
 */
class GameCoroutine(private val viewModel: TestViewModel, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> viewModel.lordeTor.collect(TestUpdateFlow(20, viewModel))
            1 -> viewModel.events.emit(VibrationFeature)
            else -> {
                // Without a vibrator service the job returns at once and nothing vibrates.
                val vibrator = VibrationTester(viewModel.hapticsManager.context).vibrator ?: return
                try {
                    while (scope.isActive) {
                        // Each pass fires a 500 ms pulse and then waits 1000 ms from its start, so
                        // the motor runs for half of every second. The delay is also where
                        // cancellation arrives.
                        vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
                        delay(1000)
                    }
                } finally {
                    // This also runs on cancellation, so a pulse already started is cut off
                    // instead of running out its 500 ms.
                    vibrator.cancel()
                }
            }
        }
    }
}

/**
 * The vibration test: the device vibrates from the start, a button stops and restarts it, and the
 * user says whether it was felt. Its result opens the result screen (FeatureDispatch case 19).
 */
class VibrationScreen(val id: String) : Screen {
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val source = LocalDeviceTestSource.current
        val hapticsManager = LocalDeviceContextHolder.current
        val utilRepository = LocalUtilRepository.current
        val deviceRepository = LocalDeviceRepository.current
        val agentLogger = LocalAgentLogger.current
        val viewModel = rememberScreenModel {
            TestViewModel(id, source, hapticsManager, utilRepository, deviceRepository, agentLogger)
        }
        // Keyed on the navigator, so the collector restarts with a new navigator. The finished
        // event goes to FeatureDispatch with case 19.
        LaunchedEffect(navigator) { viewModel.events.collect(FeatureDispatch(navigator, this@VibrationScreen, null, 19)) }
        // Vibration starts as soon as the screen enters composition, before the user presses
        // anything.
        LaunchedEffect(Unit) { viewModel.startVibration() }
        val state by viewModel.state.collectAsState()
        // Fail and pass both go through ResultAction, with kinds 0 and 1.
        SensorTestBody(state.currentTest, onFail = { ResultAction(viewModel, 0).invoke() }, onPass = { ResultAction(viewModel, 1).invoke() }) {
            // The button offers the opposite of the current state: Stop while startVibration is
            // true, Start otherwise.
            if (state.startVibration) {
                PrimaryButton(stringResource(R.string.vibration_stop)) { viewModel.stopVibration() }
            } else {
                PrimaryButton(stringResource(R.string.vibration_start)) { viewModel.startVibration() }
            }
        }
    }
}
