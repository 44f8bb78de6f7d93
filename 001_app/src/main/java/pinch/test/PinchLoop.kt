/*
 * Holds the pinch test's background jobs, chosen by kind. The countdown shares the state flow with
 * the touch handling, and pinchDetected is what lets the countdown end without failing the test.
 */
package pinch.test

import diagnostic.model.TestResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlin.time.Duration.Companion.seconds

/** The event the pinch test sends when its result is stored. */
object PinchFeature

/**
 * Jobs of the pinch test. Kind 0 takes the catalogue's PINCH item, 1 sends the finished event, 2
 * fails the test on a system event (the screen turned off or on), and any other kind counts the
 * time down once per second and fails the test when it runs out before a pinch.
 */
class PinchLoop(private val viewModel: TestViewModel, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> viewModel.lordeTor.collect(PinchFinder(viewModel, 0))
            1 -> viewModel.events.emit(PinchFeature)
            2 -> viewModel.systemEventMonitor.screenCollector.collect(PinchFinder(viewModel, 1))
            else -> {
                // The condition is checked before each wait. Starting from 10_000 ms, the loop
                // ticks ten times down to 0, and a pinch during any tick ends the loop after that
                // tick.
                while (viewModel.state.value.remainingTime > 0 && !viewModel.pinchDetected) {
                    delay(1.seconds)
                    // Mask 1015 replaces only remainingTime.
                    viewModel.mutableStateFlow.update {
                        TestState.`copy$default`(it, null, false, 0L, it.remainingTime - 1.seconds.inWholeMilliseconds, null, 0.0f, false, false, 1015)
                    }
                }
                // Checked again because the loop also ends on a pinch; only an expired timer fails
                // the test.
                if (!viewModel.pinchDetected) {
                    viewModel.submitResult(TestResult.DAMAGED)
                }
            }
        }
    }
}
