/*
 * Resends an unlock request through the caller's send action until acknowledge receives the test
 * id as text or 30 seconds pass. Each wait between sends ends on the acknowledgement, a retryNow
 * call or a back-off timer.
 */
package com.ralrovio.adcentral.diagnostic.tray.device.loggers

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

/**
 * Repeats an unlock request until a message carrying the matching test id acknowledges it.
 */
class IosSessionUnlock(private val testId: Int) {
    private val accepted = CompletableDeferred<Unit>()
    /**
     * Conflated, so several retryNow calls during one wait collapse into a single early resend.
     */
    private val retryRequests = Channel<Unit>(Channel.CONFLATED)

    val isAcknowledged: Boolean
        get() = accepted.isCompleted

    fun acknowledge(message: String) {
        // Only an exact text match counts, and a second completion has no effect.
        if (message == testId.toString()) accepted.complete(Unit)
    }

    fun retryNow() {
        if (!accepted.isCompleted) {
            retryRequests.trySend(Unit)
        }
    }

    /** Returns true only after acknowledgement; false when the 30-second timeout elapses. */
    suspend fun run(send: suspend () -> Unit): Boolean {
        return withTimeoutOrNull(30_000L) {
            var attempt = 0
            while (currentCoroutineContext().isActive) {
                attempt += 1
                currentCoroutineContext().ensureActive()
                if (accepted.isCompleted) return@withTimeoutOrNull true
                try {
                    send()
                } catch (e: CancellationException) {
                    // Rethrown so the 30-second timeout stops the loop instead of counting as a
                    // failed send.
                    throw e
                } catch (e: Exception) {
                    // A failed send is simply retried on the next attempt.
                }
                val acknowledged = select<Boolean> {
                    accepted.onAwait { true }
                    retryRequests.onReceive { false }
                    // The first 12 attempts wait 500 ms each (6 seconds in all), and later
                    // attempts wait 2 seconds.
                    onTimeout(if (attempt <= 12) 500L else 2_000L) { false }
                }
                if (acknowledged) return@withTimeoutOrNull true
            }
            false
        } ?: false
    }
}
