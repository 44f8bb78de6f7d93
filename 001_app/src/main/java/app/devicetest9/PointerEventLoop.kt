/*
 * Builds the touchscreen test's pointer handler. It is an endless loop that waits for pointer
 * events, maps each pressed pointer to a grid cell, marks that cell in the model's state, and
 * passes the test through onSystemEvent once every cell is marked.
 */
package app.devicetest9

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import diagnostic.model.TestResult
import kotlinx.coroutines.flow.update

/**
 * The touchscreen test's pointer input: each pressed pointer marks the grid cell under it, of
 * [width] by [height] pixels. The test passes when the last cell is touched in time.
 */
fun PointerEventLoop(
    viewModel: DeviceTestViewModel,
    width: Float,
    height: Float,
): suspend AwaitPointerEventScope.() -> Unit = {
    while (true) {
        // The loop ends only when pointerInput cancels it, for example when its keys change.
        val event = awaitPointerEvent()
        for (change in event.changes.filter { it.pressed }) {
            val state = viewModel.state.value
            // Example: with 100 by 200 pixel cells, a touch at (250, 430) gives col 2 and row 2;
            // with 4 columns that is index 2 * 4 + 2 = 10.
            val col = (change.position.x / width).toInt()
            val row = (change.position.y / height).toInt()
            // Touches count only while the time runs, inside the grid.
            if (state.allTouched || state.remainingTime <= 0 || col !in 0 until state.cols || row !in 0 until state.rows) continue
            val index = row * state.cols + col
            // Cells already touched are skipped, so a finger held still does not rewrite the
            // state.
            if (state.cellTouched[index]) continue
            // Mask 63 replaces cellTouched and allTouched.
            viewModel.mutableStateFlow.update {
                // A new list is built instead of changing the current one, so the state flow sees
                // a different value.
                val cells = ArrayList(it.cellTouched).apply { set(index, true) }
                TestState.copy(it, null, false, 0, 0, 0L, 0L, cells, cells.all { touched -> touched }, 63)
            }
            // The state is read again after the update, so only the touch that completes the grid
            // triggers PASS.
            if (viewModel.state.value.allTouched) {
                viewModel.onSystemEvent(TestResult.PASS)
            }
        }
    }
}
