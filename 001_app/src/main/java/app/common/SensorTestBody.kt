/*
 * Shared pieces of the sensor tests: a Compose layout, a helper that builds and wires a test's
 * screen model, and one that ends the test. rememberSensorTest reads the app's locals, makes the
 * model once, then starts two effects. One forwards the model's events to FeatureDispatch; the
 * other runs the TaskContinuation job. The model calls finishSensorTest once a result is known,
 * and its event reaches the screen through the first effect.
 */
package app.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisallowComposableCalls
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.activation.LocalAgentLogger
import app.activation.LocalDeviceRepository
import app.activation.LocalDeviceTestSource
import app.activation.LocalSensorTracker
import app.activation.LocalUtilRepository
import app.activation.UtilRepository
import app.device.AgentLogger
import app.device.SensorTracker
import app.devicecheck.FeatureDispatch
import app.devicecheck.TaskContinuation
import app.repository.DeviceRepository
import app.scanner.generated.resources.Res
import app.ui.components.PrimaryButton
import app.ui.components.SecondaryButton
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import diagnostic.model.DeviceTestItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The sensor tests' screen: the test's name and instructions, the test's own [content], then Pass
 * (only when the user confirms the result, [onPass]) and Fail.
 */
@Composable
fun SensorTestBody(test: DeviceTestItem, onFail: () -> Unit, onPass: (() -> Unit)? = null, content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier.fillMaxSize().padding(20.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(test.displayName, style = MaterialTheme.typography.titleLarge)
        Text(test.instructions)
        content()
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // With no onPass the Pass button is left out, so such a test passes only through its
            // own logic and the user can only fail it.
            if (onPass != null) PrimaryButton(stringResource(Res.string.common_pass), fillMaxWidth = true, onClick = onPass)
            SecondaryButton(stringResource(Res.string.common_fail), onFail)
        }
    }
}

/**
 * A sensor test's screen model, made once by [create] from the app's locals: its [events] open the
 * result screen (FeatureDispatch case [dispatchCase]) and TaskContinuation's job [startJob] starts
 * the sensor.
 */
@Composable
inline fun <reified M : ScreenModel> Screen.rememberSensorTest(
    id: String,
    dispatchCase: Int,
    startJob: Int,
    crossinline events: (M) -> Flow<Any?>,
    crossinline create: @DisallowComposableCalls (String, MutableStateFlow<List<DeviceTestItem>>, SensorTracker, UtilRepository, DeviceRepository, AgentLogger) -> M,
): M {
    // The locals are read here, in composition, because the rememberScreenModel factory is marked
    // DisallowComposableCalls and cannot read them itself.
    val navigator = LocalNavigator.currentOrThrow
    val source = LocalDeviceTestSource.current
    val sensorTracker = LocalSensorTracker.current
    val utilRepository = LocalUtilRepository.current
    val deviceRepository = LocalDeviceRepository.current
    val agentLogger = LocalAgentLogger.current
    // rememberScreenModel keeps the model for the life of this screen, so create runs once and
    // later recompositions reuse the same instance.
    val viewModel = rememberScreenModel { create(id, source, sensorTracker, utilRepository, deviceRepository, agentLogger) }
    // Keyed on the navigator, the collection restarts only if the navigator changes, and it is
    // cancelled when the screen leaves composition.
    LaunchedEffect(navigator) { events(viewModel).collect(FeatureDispatch(navigator, this@rememberSensorTest, null, dispatchCase)) }
    LaunchedEffect(Unit) { TaskContinuation(viewModel, null, startJob)(this) }
    return viewModel
}

/**
 * Ends a sensor test: stops the sensor, lets [store] put the result on the state and hand back the
 * test, logs and saves it, then sends [event].
 */
fun ScreenModel.finishSensorTest(
    id: String,
    sensorTracker: SensorTracker,
    utilRepository: UtilRepository,
    events: MutableSharedFlow<Any>,
    event: Any,
    store: () -> DeviceTestItem,
) {
    sensorTracker.release()
    // store must return the test with the result already on it, since that item's test and result
    // are what get logged and saved.
    val test = store()
    AgentLogger.logTestResult(id, test.test, test.result)
    utilRepository.saveTestResult(id, test.test, test.result)
    // emit suspends, so it is launched on screenModelScope. With a default MutableSharedFlow, like
    // DeviceCheckViewModel's, which has no replay or buffer, an event sent while nothing collects
    // is dropped.
    screenModelScope.launch { events.emit(event) }
}
