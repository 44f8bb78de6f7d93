package com.ralrovio.adcentral.device.tester.android

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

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
}
