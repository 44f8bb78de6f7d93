package com.ralrovio.adcentral.device.tester.android

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

internal class RetryAdbStreamHandler(
    private val stream: String,
    private val udid: String,
) {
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
