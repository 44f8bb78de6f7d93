/*
 * Shows a test's intro and turns its buttons into navigation. ContentInvoker draws the current
 * test from the model's state and emits OnRunDeviceTest or OnSkip on the model's event flow.
 * handleEvents collects that flow and acts on each action. Starting a test logs a TESTING result
 * first, and for hardware buttons also stores it, so the record shows the test as running before
 * its screen opens. Skipping finishes the test as SKIPPED through TestFlow during a test session,
 * and otherwise just pops the intro.
 */
package app.devicetest10

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.activation.UtilRepository
import app.device.AgentLogger
import app.devicecheck.FeatureDispatch
import app.scanner.ui.OnboardingFooter
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.navigator.Navigator
import diagnostic.model.DeviceTestItem
import diagnostic.model.TestResult
import diagnostic.model.TestType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import results.TestFlow

/** An action of the intro screen, handled by its screen (see handleEvents). */
abstract class UiAction

/** The user skips the test from its intro. */
object OnSkip : UiAction()

/** Sent when a test's work is over (GameCoroutine). */
object DeviceTestFinished

/** A result to show on the intro: the test's title and its result. */
data class WorkflowTestNotification(val title: String, val result: TestResult)

/**
 * The intro of the selected test: its name, description, instructions and note, and the footer
 * with start and skip (PaneLambda: the footer's start is MultiTaskRunnable case 23, its skip
 * DeviceTaskAction case 11).
 */
@Composable
fun ContentInvoker(viewModel: DeviceTestViewModel, notification: WorkflowTestNotification?) {
    /**
     * Because state is read through collectAsState, the intro recomposes whenever the model's
     * current test changes.
     */
    val state by viewModel.state.collectAsState()
    val test: DeviceTestItem = state.currentTest
    Column(
        modifier = Modifier.fillMaxSize().padding(20.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(test.displayName, style = MaterialTheme.typography.titleLarge)
            // The notification line appears only when a result is passed in, shown as title,
            // colon, result.
            notification?.let { Text("${it.title}: ${it.result}") }
            // Empty fields are dropped, so a test with only a description and comments shows two
            // lines, each 10 dp below the one above.
            listOf(test.description, test.instructions, test.warningMessage, test.comments)
                .filter { it.isNotEmpty() }
                .forEach { Text(it, modifier = Modifier.padding(top = 10.dp)) }
        }
        // Actions are emitted in screenModelScope because the click callbacks cannot suspend and
        // emit can; the test id and type are read when the user taps.
        OnboardingFooter(
            onNext = {
                val id = viewModel.testId
                val deviceTest = test.test
                // Only the hardware-buttons test stores a TESTING result before the test starts.
                if (deviceTest == TestType.HARDWARE_BUTTONS) {
                    viewModel.utilRepository.saveTestResult(id, deviceTest, TestResult.TESTING)
                }
                AgentLogger.logTestResult(id, deviceTest, TestResult.TESTING)
                viewModel.screenModelScope.launch { viewModel.events.emit(OnRunDeviceTest(deviceTest)) }
            },
            onSkip = { viewModel.screenModelScope.launch { viewModel.events.emit(OnSkip) } },
        )
    }
}

/**
 * Handles the intro's actions (DeviceTestLauncher's branches): OnRunDeviceTest opens the test's
 * own screen, by FeatureDispatch's mapping (NONE, the one type with no screen, opens nothing);
 * in a test session a skipped test is finished as SKIPPED, otherwise the intro closes.
 */
suspend fun handleEvents(
    id: String,
    events: SharedFlow<*>,
    navigator: Navigator,
    test: TestType,
    utilRepository: UtilRepository,
    source: MutableStateFlow<List<DeviceTestItem>>,
) {
    // Collection lasts as long as the caller's coroutine. Actions of any other type are ignored,
    // and OnSkip is matched by equality because it is a single object.
    events.collect { action ->
        if (action is OnRunDeviceTest) {
            // On a null from FeatureDispatch nothing is pushed, so the intro stays on top.
            FeatureDispatch.testScreen(id, action.test)?.let { navigator.push(it) }
        } else if (action == OnSkip) {
            if (utilRepository.isTestSession(id)) {
                // source.value is read when the user skips, so TestFlow gets the current test
                // list, not the one from when the intro opened.
                TestFlow.finishTest(navigator, id, source.value, utilRepository, test, TestResult.SKIPPED)
            } else {
                // Outside a session no result is stored; the intro just goes back to the previous
                // screen.
                navigator.pop()
            }
        }
    }
}
