/*
 * Runs the biometric sensor test as a Voyager screen backed by BiometricViewModel. Content builds
 * the model once per screen and starts the system prompt on first composition and again on Retry.
 * It pushes the TestFeatureEvent result screen whenever the model's stateHolder emits.
 * BiometricCoroutine holds the model's jobs: kind 0 fills the prompt texts before it starts
 * following the test catalogue, and other kinds emit BiometricFeature on the event flow. The setup
 * dialog is driven only by state.showBiometricSetupDialog and state.biometricDialogReason, and
 * both ways of closing it go through clearPrompt.
 */
package app.auth.biometric

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.activation.LocalAgentLogger
import app.activation.LocalDeviceRepository
import app.activation.LocalDeviceTestSource
import app.activation.LocalUtilRepository
import app.common.SensorTestBody
import app.device.BiometricAvailability
import app.device.BiometricsManager
import app.devicecheck.TestUpdateFlow
import app.feature.TestFeatureEvent
import app.ui.components.PrimaryButton
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.ralrovio.adcentral.diagnostic.mobile.R
import diagnostic.model.TestResult
import diagnostic.model.TestType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/** The event the biometric test sends when its result is stored. */
object BiometricFeature

/**
 * Jobs of the biometric test: kind 0 puts the prompt's texts in the state and takes the
 * catalogue's BIOMETRIC_SENSOR item, any other kind sends the finished event.
 */
class BiometricCoroutine(private val viewModel: BiometricViewModel, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // The texts come from the manager's context, so they follow the device language at
                // the moment the job runs.
                val context = viewModel.biometricsManager.context
                // Mask 199 replaces only the title, subtitle and cancel text.
                viewModel.getMutableStateFlow().update {
                    BiometricState.copy(it, null, false, false, context.getString(R.string.biometric_sensor_prompt_title),
                        context.getString(R.string.biometric_sensor_prompt_subtitle), context.getString(R.string.common_cancel), false, null, 199)
                }
                // collect suspends until the flow completes, so the state update above must come
                // first or it would wait behind the collection.
                viewModel.lordeTor.collect(TestUpdateFlow(3, viewModel))
            }
            else -> viewModel.eventFlow.emit(BiometricFeature)
        }
    }
}

/**
 * The biometric test: the system's biometric prompt opens over the activity, a successful
 * authentication passes the test, the user can fail it. No enrolled biometrics or a locked sensor
 * show a dialog instead. Its result opens the result screen.
 */
class BiometricScreen(val id: String) : Screen {
    /**
     * uniqueScreenKey gives each instance its own key, so two screens for the same id are still
     * separate entries for Voyager.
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
        // rememberScreenModel builds the model once for this screen and keeps it across
        // recompositions. The locals in the lambda are captured only on that first build.
        val viewModel = rememberScreenModel {
            BiometricViewModel(id, source, BiometricsManager(context), utilRepository, deviceRepository, agentLogger)
        }
        // Keyed on navigator. Every emission pushes the result screen, so the flow must emit once
        // per finished test or the screen is pushed again.
        LaunchedEffect(navigator) { viewModel.stateHolder.collect { navigator.push(TestFeatureEvent(id, TestType.BIOMETRIC_SENSOR)) } }
        // The Unit key opens the prompt once, when the screen first appears; later prompts come
        // only from the Retry button.
        LaunchedEffect(Unit) { viewModel.startBiometricPrompt() }
        val state by viewModel.state.collectAsState()
        // Failing by hand stores DAMAGED. There is no pass button here, so a pass has to come
        // through the model.
        SensorTestBody(state.currentTest, onFail = { viewModel.updateStatus(TestResult.DAMAGED) }) {
            PrimaryButton(stringResource(R.string.common_retry)) { viewModel.startBiometricPrompt() }
        }
        if (state.showBiometricSetupDialog) {
            // A null reason, or any reason other than the two lockout states, falls to the setup
            // texts.
            val (title, message) = when (state.biometricDialogReason) {
                BiometricAvailability.TEMPORARILY_LOCKED -> R.string.biometric_sensor_temporary_lockout_title to R.string.biometric_sensor_temporary_lockout_message
                BiometricAvailability.LOCKED_UNTIL_DEVICE_UNLOCK -> R.string.biometric_sensor_unlock_required_title to R.string.biometric_sensor_unlock_required_message
                else -> R.string.biometric_sensor_setup_title to R.string.biometric_sensor_setup_message
            }
            // Dismissing and pressing OK both call clearPrompt, so the dialog closes only when the
            // model clears showBiometricSetupDialog.
            AlertDialog(
                onDismissRequest = { viewModel.clearPrompt() },
                confirmButton = { TextButton(onClick = { viewModel.clearPrompt() }) { Text(stringResource(R.string.biometric_sensor_setup_ok)) } },
                title = { Text(stringResource(title)) },
                text = { Text(stringResource(message)) },
            )
        }
    }
}
