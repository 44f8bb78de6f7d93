package app.devicetest6

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import diagnostic.model.TestResult
import kotlin.time.Duration.Companion.seconds

/** The event the multitouch test sends when its result is stored. */
object MultitouchFeature

/**
 * The multitouch test's jobs, by [kind]: 0 collectLordeTor, 1 emitEvent, 2 evaluateAfterDelay,
 * 3 awaitSystemEvents and any other kind countDown.
 */
class HealthPollLoop(private val model: DeviceTestViewModel, private val kind: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = when (kind) {
        0 -> collectLordeTor()
        1 -> emitEvent()
        2 -> evaluateAfterDelay()
        3 -> awaitSystemEvents()
        else -> countDown()
    }

    suspend fun collectLordeTor() {
        model.lordeTor.collect(TouchFlowHandler(model, 0))
    }

    suspend fun emitEvent() {
        model.eventFlow.emit(MultitouchFeature)
    }

    // Two or more tools pass the test, a single one marks it damaged.
    suspend fun evaluateAfterDelay() {
        delay(500)
        // closed is checked again after the delay because countDown may have closed the test
        // meanwhile.
        if (!model.closed) {
            val count = model.maxCount
            if (count >= 2) {
                // closed is set before the status so countDown stops and cannot later mark a
                // passed test damaged.
                model.closed = true
                model.updateStatus(TestResult.PASS)
            } else if (count >= 1) {
                // closed stays false here, so a second tool arriving later can still turn this
                // into PASS.
                model.updateStatus(TestResult.DAMAGED)
            }
        }
    }

    suspend fun awaitSystemEvents() {
        model.systemEventMonitor.screenCollector
            .collect(TouchFlowHandler(model, 1))
    }

    // Counts the remaining time down once per second; if the test is still open
    // when it stops, it is marked damaged.
    suspend fun countDown() {
        while (model.state.value.remainingTime > 0 && !model.closed) {
            delay(1.seconds)
            val state = model.mutableStateFlow
            // Retries if another writer changed the state between read and write, so no update is
            // lost. Example: 30s becomes 29s.
            while (true) {
                val pre = state.value
                // Mask 55 replaces only remainingTime.
                val next = TestState.copy(
                    pre, null, false, 0L, pre.remainingTime - 1.seconds.inWholeMilliseconds, null, false, 55
                )
                if (state.compareAndSet(pre, next)) {
                    break
                }
            }
        }
        // The loop also exits when closed, so only a timeout marks the test damaged.
        if (!model.closed) {
            model.updateStatus(TestResult.DAMAGED)
        }
    }
}
