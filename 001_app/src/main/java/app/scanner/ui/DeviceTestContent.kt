/*
 * Hosts the agent-driven test UI and the session that drives it. runTestSession hands the root's
 * mutable states to activateTestCoroutine, which writes them. DeviceTestContent recomposes from
 * those same states: it shows a locked notice until an unlocked test is active, then a navigator
 * for that test. syncTestLists fills the two test-list flows that the navigator's screens read
 * through LocalDeviceTestSource and LocalEventFlow, so list updates reach open screens without
 * rebuilding the navigator. The same MutableState and MutableStateFlow objects must be passed to
 * all three functions for each to see the others' writes.
 */
package app.scanner.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.activation.LocalAgentLogger
import app.activation.LocalAudioRecorder
import app.activation.LocalEventFlow
import app.activation.LocalSoundPlayer
import app.activation.LocalDeviceRepository
import app.activation.LocalDeviceTestSource
import app.activation.LocalUtilRepository
import app.activation.LocalSensorTracker
import app.activation.LocalVolumeMonitor
import app.activation.LordeTor
import app.activation.Test
import app.activation.UtilRepository
import app.activation.activateTestCoroutine
import app.device.AgentContextHolder
import app.device.LocationMapView
import app.device.AudioRecorder
import app.device.AgentLogger
import app.device.BatteryInfo
import app.device.BrightnessController
import app.device.CameraInfo
import app.device.DeviceContextHolder
import app.device.NfcState
import app.device.SensorTracker
import app.device.SoundPlayer
import app.device.SystemContextHolder
import app.device.VolumeMonitor
import app.lordetor.ScreenModelProvider
import app.repository.DeviceRepository
import app.scanner.generated.resources.Res
import app.viewmodel.DeviceViewModel
import cafe.adriel.voyager.navigator.Navigator
import device.VibrationTester
import diagnostic.model.DeviceCapabilitiesInfo
import diagnostic.model.DeviceTestItem
import diagnostic.model.DeviceTestItem2
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import tests.buildDeviceTestItems

/**
 * Hosts the screens: while the agent has the app unlocked for a test, a Voyager Navigator starts
 * on that test's menu; otherwise the app shows that it waits for the agent. The screens read the
 * host objects through CompositionLocals.
 */
@Composable
fun DeviceTestContent(
    isFirstLaunch: MutableState<Boolean>,
    showSwitchToAgentButton: Boolean,
    isTestRunning: MutableState<Boolean>,
    currentTest: MutableState<Test?>,
    groupedTests: MutableStateFlow<List<DeviceTestItem>>,
    sessionState: UtilRepository,
    sensorTracker: SensorTracker,
    batteryInfo: BatteryInfo,
    cameraInfo: CameraInfo,
    deviceContextHolder: DeviceContextHolder,
    soundPlayer: SoundPlayer,
    audioRecorder: AudioRecorder,
    agentContextHolder: AgentContextHolder,
    volumeMonitor: VolumeMonitor,
    nfcManager: NfcState,
    vibrationTester: VibrationTester,
    locationMapView: LocationMapView,
    systemContextHolder: SystemContextHolder,
    individualTests: MutableStateFlow<List<DeviceTestItem2>>,
    deviceViewModel: DeviceViewModel,
    agentLogger: AgentLogger,
    testReport: MutableState<String?>,
    showResults: MutableState<Boolean>,
    isTestFinished: MutableState<Boolean>,
    isTestPaused: MutableState<Boolean>,
    isUploading: MutableState<Boolean?>,
    showExitDialog: MutableState<Boolean>,
    isSoundEnabled: MutableState<Boolean>,
    capabilities: State<DeviceCapabilitiesInfo>,
    testLog: SnapshotStateList<String>,
) {
    // Called before the early return, so it runs on every composition and keeps its slot. It is
    // keyed on deviceViewModel, so the repository is rebuilt only when a different view model
    // instance arrives and otherwise survives recompositions.
    val deviceRepository = remember(deviceViewModel) { DeviceRepository(deviceViewModel.capabilities) }
    // Null while no test is active, which also leads to the locked notice below.
    val testId = currentTest.value?.id
    // isTestPaused holds "app unlocked" (see runTestSession).
    if (!isTestPaused.value || testId == null) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(stringResource(Res.string.test_menu_locked))
        }
        // Returning here skips the providers, so no screen composes, and a navigator from an
        // earlier unlocked pass leaves composition together with its stack.
        return
    }
    // Screens look these objects up by local instead of taking them as arguments. The two list
    // flows are provided as flows, not as snapshots of their lists, so later writes by
    // syncTestLists reach screens already showing.
    CompositionLocalProvider(
        LocalDeviceTestSource provides groupedTests,
        LocalUtilRepository provides sessionState,
        LocalDeviceRepository provides deviceRepository,
        LocalAgentLogger provides agentLogger,
        LocalVolumeMonitor provides volumeMonitor,
        LocalSensorTracker provides sensorTracker,
        LocalSoundPlayer provides soundPlayer,
        LocalAudioRecorder provides audioRecorder,
        LocalEventFlow provides individualTests,
        app.activation.LocalDeviceContextHolder provides deviceContextHolder,
        app.activation.LocalNfcState provides nfcManager,
        app.activation.LocalLocationMapView provides locationMapView,
    ) {
        // A new test id starts a new navigation stack on that test's menu.
        androidx.compose.runtime.key(testId) {
            // The root screen is built from the test id alone, and the navigator keeps its stack
            // while the id stays the same.
            Navigator(ScreenModelProvider(testId))
        }
    }
}

/**
 * Brings the active test's catalogue up to date with the device's current lists: the supported
 * catalogue items and the individual items, with the stored results.
 */
fun syncTestLists(
    currentTest: MutableState<Test?>,
    availableTests: List<DeviceTestItem>,
    individualTests: List<DeviceTestItem2>,
    groupedTests: MutableStateFlow<List<DeviceTestItem>>,
    statusMessage: MutableState<String>,
    sessionState: UtilRepository,
    individualTestsFlow: MutableStateFlow<List<DeviceTestItem2>>,
) {
    // Nothing changes while no test is active, and both flows keep their previous lists.
    val test = currentTest.value ?: return
    // statusMessage carries the active test id, which is also the key for the stored results.
    val id = statusMessage.value
    // When no results are stored for this id, a new info built from the id and -2 is used instead,
    // so buildDeviceTestItems always receives an info object.
    val info = sessionState.find(id) ?: diagnostic.model.DeviceAdvancedDiagnosticsInfo(id, -2)
    // The catalogue is first narrowed to what the active test supports, then combined with the
    // stored info into the items the screens show.
    groupedTests.value = buildDeviceTestItems(id, LordeTor.filterTestsBySupport(availableTests, test), info)
    // Individual items are narrowed the same way but are not combined with stored results.
    individualTestsFlow.value = LordeTor.filterIndividualTestsBySupport(individualTests, test)
}

/**
 * The agent session: collects the agent's requests until the screen leaves composition. The
 * root's states stand for: statusMessage the active test id, currentTest the active test,
 * isTestPaused "app unlocked", isTestRunning "device online", isTestFinished "app locked",
 * showResults "locked by another test", isUploading "locked", testReport the other device's id,
 * isFirstLaunch "active test loaded".
 */
suspend fun runTestSession(
    sessionState: UtilRepository,
    statusMessage: MutableState<String>,
    agentLogger: AgentLogger,
    json: Json,
    isFirstLaunch: MutableState<Boolean>,
    testLog: SnapshotStateList<String>,
    isUploading: MutableState<Boolean?>,
    isTestRunning: MutableState<Boolean>,
    isTestPaused: MutableState<Boolean>,
    isTestFinished: MutableState<Boolean>,
    currentTest: MutableState<Test?>,
    groupedTests: MutableStateFlow<List<DeviceTestItem>>,
    individualTests: MutableStateFlow<List<DeviceTestItem2>>,
    showResults: MutableState<Boolean>,
    testReport: MutableState<String?>,
    currentGroupedTests: State<List<DeviceTestItem>>,
    currentIndividualTests: State<List<DeviceTestItem2>>,
) = coroutineScope {
    // coroutineScope suspends until activateTestCoroutine and every child it launches have
    // finished, and cancelling the caller cancels them all together. A fresh CameraInfo is built
    // from BrightnessController.appContext for each session.
    activateTestCoroutine(
        sessionState, currentTest, agentLogger, json, statusMessage,
        CameraInfo(BrightnessController.appContext), isUploading, isTestRunning, isTestPaused,
        currentGroupedTests, currentIndividualTests, groupedTests, individualTests, showResults,
        isTestFinished, testReport, isFirstLaunch
    )
}
