/*
 * Runs the compass test. rememberSensorTest builds a CompassViewModel for the id, and the model's
 * state drives an angle label and a ring of checkpoint dots. The fail action records DAMAGED.
 * CompassTask kind 0 keeps the model's item in step with the catalogue flow through
 * TestUpdateFlow, and any other kind emits MagneticSensorFeature on the model's events.
 */
package app.tracking

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import app.common.SensorTestBody
import app.common.rememberSensorTest
import app.devicecheck.TestUpdateFlow
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import diagnostic.model.TestResult
import kotlinx.coroutines.CoroutineScope
import kotlin.math.cos
import kotlin.math.sin

/** The event the compass test sends when its result is stored. */
object MagneticSensorFeature

/** Jobs of the compass test: kind 0 takes the catalogue's MAGNETIC_SENSOR item, any other kind sends the finished event. */
class CompassTask(private val viewModel: CompassViewModel, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> viewModel.lordeTor.collect(TestUpdateFlow(15, viewModel))
            else -> viewModel.events.emit(MagneticSensorFeature)
        }
    }
}

/** The compass test. Its result opens the result screen (FeatureDispatch case 13). */
class MagneticSensorScreen(val id: String) : Screen {
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val viewModel = rememberSensorTest(id, 13, 13, { it.eventStream }, ::CompassViewModel)
        val state by viewModel.state.collectAsState()
        // Fail stores DAMAGED through onResult, however many checkpoints were reached.
        SensorTestBody(state.test, onFail = { viewModel.onResult(TestResult.DAMAGED) }) {
            // toInt truncates toward zero; for example, 359.9 shows 359.
            Text("${state.currentAngle.toInt()}\u00b0")
            // One dot per checkpoint, angle 0 at the top and clockwise; reached ones are green and
            // the current one larger.
            Canvas(Modifier.fillMaxWidth().aspectRatio(1f)) {
                // The 20 px margin keeps even the larger 14 px dots inside the canvas.
                val radius = size.minDimension / 2 - 20f
                for (i in 0 until 24) {
                    // Dot i sits at i times step degrees. For example, with a step of 15 the 24
                    // dots span the whole circle, and dot 6 lands at 90 degrees.
                    val angle = Math.toRadians((i * state.step).toDouble())
                    // sin gives x and minus cos gives y because screen y grows downward. At 90
                    // degrees the dot sits at (center.x + radius, center.y), on the right.
                    val at = Offset(center.x + sin(angle).toFloat() * radius, center.y - cos(angle).toFloat() * radius)
                    // Reached dots are green and the others grey. The current index gets radius 14
                    // instead of 7, so it is drawn larger whether or not it has been reached.
                    drawCircle(if (i in state.reachedCheckpoints) Color(0xFF00C83E) else Color(0xFFD9D9DA), if (i == state.currentIndex) 14f else 7f, at)
                }
            }
        }
    }
}
