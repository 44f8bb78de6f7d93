package app.devicetest7

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.activation.LocalAgentLogger
import app.activation.LocalDeviceRepository
import app.activation.LocalDeviceTestSource
import app.activation.LocalSensorTracker
import app.activation.LocalUtilRepository
import app.activation.UtilRepository
import app.common.SensorTestBody
import app.device.AgentLogger
import app.device.SensorTracker
import app.devicecheck.FeatureDispatch
import app.devicecheck.TaskContinuation
import app.devicecheck.TestUpdateFlow
import app.repository.DeviceRepository
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import diagnostic.model.DeviceTestItem
import diagnostic.model.TestResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The event the proximity test sends when its result is stored. */
object ProximityFeature

/** The proximity test's state: whether the sensor has reported an object near it yet. */
data class DeviceState(
    @JvmField val currentTest: DeviceTestItem,
    @JvmField val isTablet: Boolean,
    @JvmField val wasNear: Boolean,
)

/** Screen model of the proximity test: the test passes when an object comes near the sensor and goes away again. */
class ProximityViewModel(
    private val id: String,
    val lordeTor: MutableStateFlow<List<DeviceTestItem>>,
    val sensorTracker: SensorTracker,
    private val utilRepository: UtilRepository,
    deviceRepository: DeviceRepository,
    @Suppress("unused") private val agentLogger: AgentLogger,
) : ScreenModel {
    val mutableState = MutableStateFlow(DeviceState(DeviceTestItem(null, null, false, null, null, null, null, 255), deviceRepository.isTablet(), false))
    val state = mutableState.asStateFlow()
    val events = MutableSharedFlow<Any>()

    init {
        screenModelScope.launch { lordeTor.collect(TestUpdateFlow(18, this@ProximityViewModel)) }
    }

    /** A proximity reading: near is remembered; far after near passes the test. */
    fun onProximity(near: Boolean) {
        if (near) mutableState.update { it.copy(wasNear = true) } else if (state.value.wasNear) finishTest(TestResult.PASS)
    }

    /** Stops the sensor, stores [result] on the current test, logs and saves it, then sends the finished event. */
    fun finishTest(result: TestResult) {
        sensorTracker.release()
        mutableState.update { it.copy(currentTest = DeviceTestItem.`copy$default`(it.currentTest, false, result, 247)) }
        val test = state.value.currentTest
        AgentLogger.logTestResult(id, test.test, test.result)
        utilRepository.saveTestResult(id, test.test, test.result)
        screenModelScope.launch { events.emit(ProximityFeature) }
    }
}

/** The proximity test. Its result opens the result screen (FeatureDispatch case 16). */
class ProximitySensorScreen(val id: String) : Screen {
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val source = LocalDeviceTestSource.current
        val sensorTracker = LocalSensorTracker.current
        val utilRepository = LocalUtilRepository.current
        val deviceRepository = LocalDeviceRepository.current
        val agentLogger = LocalAgentLogger.current
        val viewModel = rememberScreenModel {
            ProximityViewModel(id, source, sensorTracker, utilRepository, deviceRepository, agentLogger)
        }
        LaunchedEffect(navigator) { viewModel.events.collect(FeatureDispatch(navigator, this@ProximitySensorScreen, null, 16)) }
        LaunchedEffect(Unit) { TaskContinuation(viewModel, null, 18)(this) }
        val state by viewModel.state.collectAsState()
        SensorTestBody(state.currentTest, onFail = { viewModel.finishTest(TestResult.DAMAGED) }) {}
    }
}
