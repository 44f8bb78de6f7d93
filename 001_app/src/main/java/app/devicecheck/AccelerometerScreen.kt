/*
 * Runs the accelerometer test: the screen feeds readings to DeviceCheckViewModel, which moves a
 * ball position kept in its state and records which corners it has reached. When all four are
 * reached, the model passes the test through finishSensorTest, and the Fail button marks it
 * DAMAGED the same way. The screen draws the corner rings and the ball from that state on a square
 * Canvas.
 */
package app.devicecheck

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import app.activation.UtilRepository
import app.common.SensorTestBody
import app.common.finishSensorTest
import app.common.rememberSensorTest
import app.device.AgentLogger
import app.device.SensorTracker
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

/** The event the accelerometer test sends when its result is stored. */
object AccelerometerFeature

/**
 * Screen model of the accelerometer test: tilting the device rolls a ball over a square (-1..1 on
 * both axes); the test passes once the ball has reached the four corners.
 */
class DeviceCheckViewModel(
    private val id: String,
    val lordeTor: MutableStateFlow<List<DeviceTestItem>>,
    @JvmField val sensorTracker: SensorTracker,
    private val utilRepository: UtilRepository,
    deviceRepository: DeviceRepository,
    @Suppress("unused") private val agentLogger: AgentLogger,
) : ScreenModel {
    /** The last readings across (roll, x) and along (pitch, y) the screen; yaw and tilt are only reset. */
    @JvmField var sensorPitch = 0f
    @JvmField var sensorRoll = 0f
    @JvmField var sensorYaw = 0f
    @JvmField var sensorTilt = 0f
    val mutableState = MutableStateFlow(TestState(DeviceTestItem(null, null, false, null, null, null, null, 255), deviceRepository.isTablet(), deviceRepository.isAndroid(), 0f, 0f, false, false, false, false))
    val state = mutableState.asStateFlow()
    val events = MutableSharedFlow<Any>()

    init {
        // The collection runs on screenModelScope, so it lasts until the model is disposed.
        screenModelScope.launch { lordeTor.collect(TestUpdateFlow(0, this@DeviceCheckViewModel)) }
    }

    /**
     * An accelerometer reading in m/s²: with the right edge down x is negative and the ball rolls
     * right; with the top edge down y is negative and the ball rolls up.
     */
    fun onTilt(x: Float, y: Float) {
        sensorRoll = x
        sensorPitch = y
        mutableState.update {
            // x is subtracted and y added, then both are clamped. Example: at (0, 0) a reading of
            // x = -5, y = -5 gives (0.1, -0.1), which is right and up. From 0.95, another x of -5
            // gives 1.05, clamped to 1.
            val px = (it.positionX - x * STEP).coerceIn(-1f, 1f)
            val py = (it.positionY + y * STEP).coerceIn(-1f, 1f)
            // A corner counts only at an exact ±1 on both axes, which the clamping makes
            // reachable. Each flag is ORed with its old value, so a corner once reached stays
            // reached.
            TestState(it.currentTest, it.isTablet, it.isAndroid, px, py,
                it.touchedTopRight || (px == 1f && py == -1f), it.touchedTopLeft || (px == -1f && py == -1f),
                it.touchedBottomLeft || (px == -1f && py == 1f), it.touchedBottomRight || (px == 1f && py == 1f))
        }
        // The check reads the state after the update, so the reading that reaches the last corner
        // is the one that passes the test.
        val s = state.value
        if (s.touchedTopRight && s.touchedTopLeft && s.touchedBottomLeft && s.touchedBottomRight) onTestResult(TestResult.PASS)
    }

    /** Stops the sensor, stores [result] on the current test, logs and saves it, then sends the finished event. */
    fun onTestResult(result: TestResult) = finishSensorTest(id, sensorTracker, utilRepository, events, AccelerometerFeature) {
        // The update must finish before the block returns, because the test returned here is the
        // one finishSensorTest logs and saves.
        mutableState.update { TestState.copy(it, DeviceTestItem.`copy$default`(it.currentTest, false, result, 247), false, false, 0f, 0f, false, false, false, false, 510) }
        state.value.currentTest
    }

    companion object {
        /** How far one reading of 1 m/s² moves the ball, in halves of the square. */
        const val STEP = 0.02f
    }
}

/** The accelerometer test. Its result opens the result screen (FeatureDispatch case 0). */
class AccelerometerScreen(val id: String) : Screen {
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val viewModel = rememberSensorTest(id, 0, 0, { it.events }, ::DeviceCheckViewModel)
        val state by viewModel.state.collectAsState()
        // No onPass is given, so the test passes only by reaching the four corners.
        SensorTestBody(state.currentTest, onFail = { viewModel.onTestResult(TestResult.DAMAGED) }) {
            Canvas(Modifier.fillMaxWidth().aspectRatio(1f)) {
                // r is a twelfth of the shorter side and serves as both the ring and the ball
                // radius.
                val r = size.minDimension / 12
                // The corners turn green once the ball has reached them.
                listOf(state.touchedTopLeft to Offset(r, r), state.touchedTopRight to Offset(size.width - r, r),
                    state.touchedBottomLeft to Offset(r, size.height - r), state.touchedBottomRight to Offset(size.width - r, size.height - r))
                    .forEach { (touched, at) -> drawCircle(if (touched) Color(0xFF00C853) else Color.LightGray, r, at, style = Stroke(4f)) }
                // The ball's centre maps -1..1 onto r..width - r, so at ±1 it sits exactly on a
                // corner ring. On a 600-pixel canvas r is 50, and positionX 0 puts the centre at
                // 300.
                drawCircle(Color(0xFF434343), r, Offset((state.positionX + 1) / 2 * (size.width - 2 * r) + r, (state.positionY + 1) / 2 * (size.height - 2 * r) + r))
            }
        }
    }
}
