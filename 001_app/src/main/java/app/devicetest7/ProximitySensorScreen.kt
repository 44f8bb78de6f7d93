/*
 * Runs the proximity test. ProximityViewModel keeps in its state whether the sensor has reported
 * near, follows the catalogue item through TestUpdateFlow, and passes the test on the first far
 * reading after a near one. finishTest is shared with the fail button: it stores the result and
 * emits ProximityFeature on events, the flow handed to rememberSensorTest. Inside SensorTestBody
 * the screen draws nothing of its own, only the standard frame with its fail action.
 */
package app.devicetest7

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.activation.UtilRepository
import app.common.SensorTestBody
import app.common.finishSensorTest
import app.common.rememberSensorTest
import app.device.AgentLogger
import app.device.SensorTracker
import app.devicecheck.TestUpdateFlow
import app.repository.DeviceRepository
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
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
    /**
     * Starts with a placeholder item and wasNear false, so a far reading before any near one does
     * nothing.
     */
    val mutableState = MutableStateFlow(DeviceState(DeviceTestItem(null, null, false, null, null, null, null, 255), deviceRepository.isTablet(), false))
    val state = mutableState.asStateFlow()
    /**
     * With no replay, the finished event reaches only collectors that are subscribed when it is
     * emitted.
     */
    val events = MutableSharedFlow<Any>()

    init {
        // Started in init so the catalogue item is taken as soon as the model exists; it stops
        // when screenModelScope is cancelled.
        screenModelScope.launch { lordeTor.collect(TestUpdateFlow(18, this@ProximityViewModel)) }
    }

    /** A proximity reading: near is remembered; far after near passes the test. */
    fun onProximity(near: Boolean) {
        // Example sequence: far is ignored, near sets wasNear, a second near changes nothing, and
        // the next far passes. wasNear is never cleared here.
        if (near) mutableState.update { it.copy(wasNear = true) } else if (state.value.wasNear) finishTest(TestResult.PASS)
    }

    /** Stops the sensor, stores [result] on the current test, logs and saves it, then sends the finished event. */
    fun finishTest(result: TestResult) = finishSensorTest(id, sensorTracker, utilRepository, events, ProximityFeature) {
        // The result is written into a copy of the current item, and the lambda returns that item
        // for finishSensorTest.
        mutableState.update { it.copy(currentTest = DeviceTestItem.`copy$default`(it.currentTest, false, result, 247)) }
        state.value.currentTest
    }
}

/** The proximity test. Its result opens the result screen (FeatureDispatch case 16). */
class ProximitySensorScreen(val id: String) : Screen {
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val viewModel = rememberSensorTest(id, 16, 18, { it.events }, ::ProximityViewModel)
        val state by viewModel.state.collectAsState()
        // The content is empty: the user either brings something near the sensor or taps fail,
        // which stores DAMAGED.
        SensorTestBody(state.currentTest, onFail = { viewModel.finishTest(TestResult.DAMAGED) }) {}
    }
}
