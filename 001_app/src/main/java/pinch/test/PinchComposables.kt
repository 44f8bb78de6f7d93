/*
 * Draws the pinch test screen. PinchTestContent reads the model's state and lays out the texts,
 * the pinch area and the timer. DeviceTestStepContent turns raw pointer events into calls to a
 * PinchStep built from the model. Touches go out through PinchStep and come back only through the
 * state flow, as scale, touchPoints and isPinching, so the area redraws on each state change.
 */
@file:JvmName("PinchComposables")

package pinch.test

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import app.util.AppUtils

/** The pinch test's screen: its texts, the pinch area and the time left. */
@Composable
fun PinchTestContent(viewModel: TestViewModel) {
    val state by viewModel.state.collectAsState()
    // Remembered per model so that the same instance reaches pointerInput as its key; a new lambda
    // on each recomposition would restart the pointer loop.
    val onTouch = remember(viewModel) { PinchStep(viewModel) }
    Column(Modifier.fillMaxSize().background(Color.White), horizontalAlignment = Alignment.CenterHorizontally) {
        Column(Modifier.windowInsetsPadding(WindowInsets.safeDrawing).padding(20.dp)) {
            Text(state.currentTest.displayName, style = MaterialTheme.typography.titleLarge)
            Text(state.currentTest.instructions, Modifier.padding(top = 10.dp))
        }
        Box(Modifier.weight(1.0F)) {
            DeviceTestStepContent(state.isTablet, state.testStarted, state.isPinching, state.scale, state.touchPoints, onTouch)
        }
        AppUtils.TimerProgress(state.remainingTime, state.timeout, if (!state.testStarted) 1.0F else 0.2F, 0.2F)
    }
}

/**
 * The pinch area: a square that grows with [scale], the touch points, and the pointer input that
 * passes the pressed points and pointers to [onTouch] (PinchStep) on every pointer event.
 */
@Composable
fun DeviceTestStepContent(
    isTablet: Boolean,
    testStarted: Boolean,
    isPinching: Boolean,
    scale: Float,
    touchPoints: List<*>,
    onTouch: (List<*>, List<*>) -> Any?,
) {
    // The square's side is its base size times scale. For example, a phone at scale 1.5 gets 40 ×
    // 1.5 = 60 dp, and a tablet gets 90 dp.
    Box(
        Modifier.fillMaxSize().pointerInput(onTouch) {
            awaitPointerEventScope {
                while (true) {
                    // Only pointers that are still down are passed on, so lifting every finger
                    // sends two empty lists.
                    val pressed = awaitPointerEvent().changes.filter { it.pressed }
                    // Positions are sent twice: once as Offsets, and once packed together with
                    // their previous positions into TouchData.
                    onTouch(pressed.map { it.position }, pressed.map { TouchData(it.position.packedValue, it.previousPosition.packedValue) })
                }
            }
        },
        contentAlignment = Alignment.Center,
    ) {
        // Dimmed until the test starts; the square is larger on a tablet.
        Box(Modifier.size((if (isTablet) 60 else 40).dp * scale).alpha(if (testStarted) 1.0F else 0.5F).background(Color(4280823352L)))
        // Each entry of touchPoints is cast to Offset, so any other element in the list throws
        // here. Circles have a 30 dp radius and half alpha.
        Canvas(Modifier.fillMaxSize()) {
            touchPoints.forEach { drawCircle(if (isPinching) Color(4284466799L) else Color.Gray, 30.dp.toPx(), it as Offset, alpha = 0.5F) }
        }
    }
}
