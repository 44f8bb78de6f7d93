/*
 * Runs the microphone test on a DeviceTestViewModel. DeviceTestJob supplies the model's background
 * jobs, loadTests passes the individual microphone items to updateDevices, and observeResults
 * pushes the MICROPHONE result screen whenever eventFlow emits. DeviceTestContent shows only a
 * Skip button until recording permission is granted. After that it shows the list of microphones,
 * with selection and answers wired to RecorderActions and Stop wired to TestRunnerAction.
 */
package app.devicetest5

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.common.IndividualTestBody
import app.feature.TestFeatureEvent
import app.repository.DeviceRepository
import app.scanner.generated.resources.Res
import app.ui.components.PrimaryButton
import app.ui.components.SecondaryButton
import cafe.adriel.voyager.navigator.Navigator
import diagnostic.model.DeviceTestItem2
import diagnostic.model.TestType
import kotlinx.coroutines.CoroutineScope

/** The event the microphone test sends when its result is stored. */
object MicrophoneFeature

/**
 * Jobs of the microphone test: kind 0 takes the catalogue's MICROPHONE item, 1 the individual
 * microphone items; any other kind sends the finished event.
 */
class DeviceTestJob(private val viewModel: DeviceTestViewModel, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Both collecting kinds use DeviceListCollector, whose own kind tells it whether the list
        // is the catalogue or the individual items.
        when (kind) {
            0 -> viewModel.lordeTor.collect(DeviceListCollector(viewModel, 0))
            1 -> viewModel.individualLordeTor.collect(DeviceListCollector(viewModel, 1))
            else -> viewModel.eventChannel.emit(MicrophoneFeature)
        }
    }
}

/** Takes the microphone items of the active test, with their stored results. */
@Suppress("UNCHECKED_CAST")
fun DeviceTestViewModel.loadTests() = updateDevices(individualLordeTor.value as List<Any?>)

/** Opens the result screen when the test's result is stored. */
suspend fun DeviceTestViewModel.observeResults(repository: DeviceRepository, screen: TestScreen, navigator: Navigator, stateHolder: Any) {
    // Each emission pushes another result screen, built from the screen's id.
    eventFlow.collect { navigator.push(TestFeatureEvent(screen.id, TestType.MICROPHONE)) }
}

/**
 * The microphone test's screen: once recording is allowed, a tap on a microphone records from
 * it, Stop plays the recording back, and the user says whether it was heard. Skip marks the test
 * skipped.
 */
@Composable
fun DeviceTestContent(viewModel: DeviceTestViewModel) {
    val state by viewModel.state.collectAsState()
    // Without permission the screen returns early with only Skip, which is TestRunnerAction kind
    // 0.
    if (!state.permissionRecordAudioGranted) {
        SecondaryButton(stringResource(Res.string.skip)) { TestRunnerAction(viewModel, 0).invoke() }
        return
    }
    @Suppress("UNCHECKED_CAST")
    IndividualTestBody(
        state.currentTest, state.individualLordeTor as List<DeviceTestItem2>, state.individualCurrentTest,
        onSelect = { RecorderActions(viewModel, 0).invoke(it) },
        onAnswer = { RecorderActions(viewModel, 1).invoke(it) },
    ) {
        // Stop is TestRunnerAction kind 1, the same action class as Skip with a different kind.
        PrimaryButton(stringResource(Res.string.microphone_stop)) { TestRunnerAction(viewModel, 1).invoke() }
    }
}
