/*
 * Runs the call test as a Voyager screen: it builds a CallViewModel from the composition locals,
 * hands the model's events to FeatureDispatch for navigation, and shows a phone number field and a
 * call button inside SensorTestBody, whose fail and pass answers finish the test as DAMAGED or
 * PASS. The typed number lives only in this composable's remembered state. Keyboard visibility is
 * kept in the model's state so the call button can tell whether it has to hide the keyboard.
 */
package app.devicetest.ui

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import app.activation.LocalAgentLogger
import app.activation.LocalDeviceRepository
import app.activation.LocalDeviceTestSource
import app.activation.LocalUtilRepository
import app.common.SensorTestBody
import app.devicecheck.FeatureDispatch
import app.ui.components.PrimaryButton
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import call.CallLauncher
import call.CallViewModel
import com.ralrovio.adcentral.diagnostic.mobile.R
import diagnostic.model.TestResult

/**
 * The call test: the user types a number and calls it, then says whether the call worked. Its
 * result opens the result screen (FeatureDispatch case 4).
 */
class DeviceTestUiScreen(val id: String) : Screen {
    /**
     * uniqueScreenKey gives every instance its own key, so two call tests for the same id stay
     * separate in the navigator's stack.
     */
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val source = LocalDeviceTestSource.current
        val utilRepository = LocalUtilRepository.current
        val deviceRepository = LocalDeviceRepository.current
        val agentLogger = LocalAgentLogger.current
        val context = LocalContext.current
        // rememberScreenModel keeps one model across recompositions, so the CallLauncher is
        // created once and is bound to the application context, not the activity.
        val viewModel = rememberScreenModel {
            CallViewModel(id, source, CallLauncher(context.applicationContext), utilRepository, deviceRepository, agentLogger)
        }
        // Keyed on the navigator, so collection starts again if the navigator changes;
        // FeatureDispatch navigates on from this screen for each event the model sends.
        LaunchedEffect(navigator) { viewModel.events.collect(FeatureDispatch(navigator, this@DeviceTestUiScreen, null, 4)) }
        val state by viewModel.state.collectAsState()
        val keyboardController = LocalSoftwareKeyboardController.current
        // The number survives recomposition but not leaving the screen, and it starts empty.
        var number by remember { mutableStateOf("") }
        SensorTestBody(state.currentTest, onFail = { viewModel.finish(TestResult.DAMAGED) }, onPass = { viewModel.finish(TestResult.PASS) }) {
            // Every edit marks the keyboard as visible, since typing means the soft keyboard is
            // open; the call button below reads that flag.
            OutlinedTextField(
                number,
                { number = it; viewModel.setKeyboardVisible(true) },
                label = { Text(stringResource(R.string.call_number)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            )
            PrimaryButton(stringResource(R.string.call_start)) {
                // The keyboard is hidden only when the state says it is visible.
                if (state.keyboardVisible && keyboardController != null) {
                    keyboardController.hide()
                    // The flag is reset only after a real hide, so it stays in step with the
                    // keyboard for the next tap.
                    viewModel.setKeyboardVisible(false)
                }
                // The call is placed whether or not the keyboard was hidden, with the number
                // exactly as typed.
                viewModel.callLauncher.call(number)
            }
        }
    }
}
