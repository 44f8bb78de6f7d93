package com.ralrovio.adcentral.device.tester.android

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import java.util.concurrent.CancellationException

/**
 * Shaped like an onCompletion action that receives the nullable completion cause.
 */
internal class RetryAdbStreamHandler(
    private val stream: String,
    private val udid: String,
) {
    // A stream that completes normally while its coroutine is still active is treated as a failure.
    suspend operator fun FlowCollector<*>.invoke(cause: Throwable?) {
        // An existing error is not replaced, and a cancelled coroutine finishing is not reported.
        if (cause == null && currentCoroutineContext().isActive) {
            throw IllegalStateException("Android $stream stream ended -> udid=$udid")
        }
    }

    // Retry predicate: restart the stream after a short pause unless it was cancelled.
    suspend operator fun invoke(
        collector: FlowCollector<*>,
        cause: Throwable,
        attempt: Long,
    ): Boolean {
        // Cancellation must propagate, so it is never retried; otherwise a cancelled collector
        // would keep restarting.
        if (cause is CancellationException) {
            return false
        }
        println("Android $stream stream restarting -> udid=$udid error=${cause.message}")
        // The same one-second pause applies on every attempt.
        delay(1_000)
        return true
    }
}
