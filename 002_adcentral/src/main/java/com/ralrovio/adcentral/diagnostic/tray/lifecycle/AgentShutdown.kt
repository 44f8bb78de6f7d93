/*
 * Runs three injected suspend callbacks in a fixed order as one-time teardown, logging each
 * outcome, while later callers only wait on a shared deferred.
 */
package com.ralrovio.adcentral.diagnostic.tray.lifecycle

import androidx.compose.runtime.internal.StabilityInferred
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

// Shutdown cooperativo em ordem fixa, exatamente uma vez, com timeout por etapa.
// Idempotente: chamadas concorrentes/repetidas aguardam a primeira conclusao.
@StabilityInferred(parameters = 0)
internal class AgentShutdown(
    private val stopProducers: suspend () -> Unit,
    private val notifyClosed: suspend () -> Unit,
    private val dispose: suspend () -> Unit,
    private val log: (String) -> Unit,
) {
    private val started = AtomicBoolean(false)
    private val completed = CompletableDeferred<Unit>()

    val isClosing: Boolean get() = started.get()

    suspend fun close() {
        // NonCancellable lets the teardown finish even if the calling coroutine is cancelled
        // mid-close.
        withContext(NonCancellable) {
            // Only the first caller flips the flag; every other caller suspends until that run
            // completes the deferred.
            if (!started.compareAndSet(false, true)) {
                completed.await()
                return@withContext
            }
            try {
                step("stop producers", 5_000, stopProducers)
                step("notify closed", 2_000, notifyClosed)
                step("dispose", 5_000, dispose)
            } finally {
                // Completing in finally releases waiters however the steps end.
                completed.complete(Unit)
            }
        }
    }

    private suspend fun step(name: String, timeoutMs: Long, action: suspend () -> Unit) {
        // Failures are caught, so one failing step never skips the later ones.
        runCatching {
            val finished = withTimeoutOrNull(timeoutMs) {
                action()
                true
            }
            // On timeout withTimeoutOrNull returns null, so a notify step exceeding 2,000 ms logs
            // completed=false rather than an error.
            log("Agent shutdown -> step=$name completed=${finished == true}")
        }
            .onFailure { outcome -> log("Agent shutdown -> step=$name error=${outcome.javaClass.simpleName}") }
    }
}
