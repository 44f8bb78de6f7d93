/*
 * Runs the gyroscope test. GyroscopeViewModel keeps four flags in a state flow, one per turn
 * direction, and sets each the first time a reading passes TURN_RATE in that direction.
 * GyroscopeScreen lists the turns not seen yet. The model follows the catalogue item through
 * TestUpdateFlow, started in its init block. When all four flags are set, or the user reports a
 * failure, finishTest stores the result and emits GyroscopeFeature on events, the flow handed to
 * rememberSensorTest.
 */
package app.devicetest2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import app.activation.UtilRepository
import app.common.SensorTestBody
import app.common.finishSensorTest
import app.common.rememberSensorTest
import app.device.AgentLogger
import app.device.SensorTracker
import app.devicecheck.TestUpdateFlow
import app.repository.DeviceRepository
import app.scanner.generated.resources.Res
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

/** The event the gyroscope test sends when its result is stored. */
object GyroscopeFeature

/** The gyroscope test's state: which of the four turns the sensor has seen. */
data class GyroscopeState(
    @JvmField val currentTest: DeviceTestItem,
    @JvmField val isTablet: Boolean,
    @JvmField val up: Boolean,
    @JvmField val down: Boolean,
    @JvmField val left: Boolean,
    @JvmField val right: Boolean,
)

/**
 * Screen model of the gyroscope test: the test passes once the device has been turned up, down,
 * left and right, each faster than [TURN_RATE].
 */
class GyroscopeViewModel(
    private val id: String,
    val lordeTor: MutableStateFlow<List<DeviceTestItem>>,
    val sensorTracker: SensorTracker,
    private val utilRepository: UtilRepository,
    deviceRepository: DeviceRepository,
    @Suppress("unused") private val agentLogger: AgentLogger,
) : ScreenModel {
    /**
     * The state starts with a placeholder test item and no turns seen; isTablet is read once, when
     * the model is built.
     */
    val mutableState = MutableStateFlow(GyroscopeState(DeviceTestItem(null, null, false, null, null, null, null, 255), deviceRepository.isTablet(), false, false, false, false))
    val state = mutableState.asStateFlow()
    /**
     * A MutableSharedFlow made with no arguments has no replay, so only a collector already
     * running when finishTest emits sees GyroscopeFeature.
     */
    val events = MutableSharedFlow<Any>()

    init {
        // This collection runs for the model's whole life and is cancelled with screenModelScope.
        screenModelScope.launch { lordeTor.collect(TestUpdateFlow(13, this@GyroscopeViewModel)) }
    }

    /**
     * A gyroscope reading in rad/s: turning about the x axis is up (positive) or down, about the y
     * axis right (positive) or left; z is not used.
     */
    fun onRotation(x: Float, y: Float) {
        mutableState.update {
            // Flags are only ever set, never cleared. A reading of x = 1.2, y = -0.3 sets up and
            // leaves left unset, since -0.3 is not below -1; a later x = -1.5 adds down. The
            // comparisons are strict, so exactly 1 rad/s does not count.
            it.copy(up = it.up || x > TURN_RATE, down = it.down || x < -TURN_RATE, left = it.left || y < -TURN_RATE, right = it.right || y > TURN_RATE)
        }
        val s = state.value
        // The check reads the state after the update, so the reading that fills in the fourth
        // direction is the one that passes the test.
        if (s.up && s.down && s.left && s.right) finishTest(TestResult.PASS)
    }

    /** Stops the sensor, stores [result] on the current test, logs and saves it, then sends the finished event. */
    fun finishTest(result: TestResult) = finishSensorTest(id, sensorTracker, utilRepository, events, GyroscopeFeature) {
        // The result is written into a copy of the current item, and the lambda returns that
        // updated item for finishSensorTest.
        mutableState.update { it.copy(currentTest = DeviceTestItem.`copy$default`(it.currentTest, false, result, 247)) }
        state.value.currentTest
    }

    companion object {
        /** The turn rate, in rad/s, a reading must pass to count as a turn. */
        const val TURN_RATE = 1f
    }
}

/** The gyroscope test. Its result opens the result screen (FeatureDispatch case 10). */
class GyroscopeScreen(val id: String) : Screen {
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        // rememberSensorTest builds the model through the constructor reference and is given
        // events as the flow that carries the finished event.
        val viewModel = rememberSensorTest(id, 10, 8, { it.events }, ::GyroscopeViewModel)
        val state by viewModel.state.collectAsState()
        // Fail stores DAMAGED at once. No onPass is given, because passing comes only from sensor
        // readings.
        SensorTestBody(state.currentTest, onFail = { viewModel.finishTest(TestResult.DAMAGED) }) {
            // The turns still to do.
            if (!state.up) Text(stringResource(Res.string.gyroscope_up))
            // Each hint disappears as soon as its flag is set, so the list is empty just as the
            // test passes.
            if (!state.down) Text(stringResource(Res.string.gyroscope_down))
            if (!state.left) Text(stringResource(Res.string.gyroscope_left))
            if (!state.right) Text(stringResource(Res.string.gyroscope_right))
        }
    }
}
