/*
 * Supplies the touchscreen test's background jobs on a DeviceTestViewModel, chosen by kind. The
 * jobs follow the catalogue item, emit TouchscreenFeature, pass screen events to StateEmitter to
 * fail the test, or run the countdown that ends in DAMAGED.
 */
package app.devicetest9

import diagnostic.model.TestResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlin.time.Duration.Companion.seconds

/** The event the touchscreen test sends when its result is stored. */
object TouchscreenFeature

/**
 * Jobs of the touchscreen test. Kind 0 takes the catalogue's TOUCHSCREEN item, 1 sends the
 * finished event, 2 fails the test on a system event (the screen turned off or on), and any other
 * kind counts the time down once per second and fails the test when it runs out before every
 * cell is touched.
 */
class TestJob(
    private val viewModel: DeviceTestViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> viewModel.lordeTor.collect(StateEmitter(viewModel, 0))
            1 -> viewModel.eventFlow.emit(TouchscreenFeature)
            2 -> viewModel.systemEventMonitor.screenCollector.collect(StateEmitter(viewModel, 1))
            else -> {
                // Both conditions are checked before each wait, so the countdown stops within a
                // second of the last cell being touched; with, say, 30000 ms left it runs 30
                // times.
                while (viewModel.state.value.remainingTime > 0 && !viewModel.state.value.allTouched) {
                    delay(1.seconds)
                    // Mask 223 replaces only remainingTime.
                    viewModel.mutableStateFlow.update {
                        // Each pass takes exactly 1000 ms off remainingTime, however long the
                        // delay really took.
                        TestState.copy(it, null, false, 0, 0, 0L, it.remainingTime - 1.seconds.inWholeMilliseconds, null, false, 223)
                    }
                }
                // If every cell is touched by this point, the pointer loop has already passed the
                // test, so nothing more is done.
                if (!viewModel.state.value.allTouched) {
                    viewModel.onSystemEvent(TestResult.DAMAGED)
                }
            }
        }
    }
}
