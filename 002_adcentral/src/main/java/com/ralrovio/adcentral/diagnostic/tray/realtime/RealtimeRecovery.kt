/*
 * Keeps at most one connection alive by polling it every pollMs in a lazily started coroutine. The
 * coroutine builds connections through createConnection, and replaces one when it reports FAILED,
 * stays unready past unhealthyTimeoutMs, throws, or is invalidated through requestRecovery. Retry
 * delays double from pollMs up to maxBackoffMs and reset once the connection reports READY. State
 * moves between CONNECTING and READY and ends at STOPPED on stop or cancellation. Nothing runs
 * until start is called.
 */
package com.ralrovio.adcentral.diagnostic.tray.realtime

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

/** Owns one logical realtime subscription and replaces failed connections. */
class RealtimeRecovery<T : RecoverableConnection>(
    scope: CoroutineScope,
    private val createConnection: () -> T,
    private val onReady: (Boolean) -> Unit = {},
    private val onError: (Throwable) -> Unit = {},
    private val nowMillis: () -> Long = System::currentTimeMillis,
    private val pollMs: Long = 5_000,
    private val unhealthyTimeoutMs: Long = 60_000,
    private val resumeGapMs: Long = 60_000,
    private val maxBackoffMs: Long = 30_000,
) {
    // dispose clears this with getAndSet, so the loop and stop cannot both disconnect the same
    // connection.
    private val current = AtomicReference<T?>(null)
    // Set from any thread by requestRecovery and consumed at most once per tick.
    private val invalidated = AtomicBoolean(false)
    private val mutableState = MutableStateFlow(RecoveryState.CONNECTING)
    val state: StateFlow<RecoveryState> = mutableState.asStateFlow()
    val connection: T? get() = current.get()

    private val job: Job = scope.launch(start = CoroutineStart.LAZY) {
        var lastTickAt = nowMillis()
        var unhealthySince = lastTickAt
        var nextCreateAt = lastTickAt
        var backoffMs = pollMs
        // Generation last announced; a new generation reaching READY triggers onReady again even
        // if state was already READY.
        var readyGeneration: Long? = null
        // onReady receives false for the first ready connection and true for every later one.
        var notifiedReconnect = false
        try { while (isActive) {
            val now = nowMillis()
            // A long gap between ticks or a clock going backwards forces a fresh connection.
            if (now - lastTickAt >= resumeGapMs || now < lastTickAt) {
                mutableState.value = RecoveryState.CONNECTING
                dispose()
                nextCreateAt = now
                unhealthySince = now
                backoffMs = pollMs
            }
            if (invalidated.getAndSet(false)) {
                mutableState.value = RecoveryState.CONNECTING
                dispose()
                nextCreateAt = now + backoffMs
                // With the defaults, successive waits go 5s, 10s, 20s, then stay at 30s.
                backoffMs = (backoffMs * 2).coerceAtMost(maxBackoffMs)
            }
            lastTickAt = now
            try {
                val active = current.get()
                if (active == null && now >= nextCreateAt) {
                    current.set(createConnection())
                    unhealthySince = now
                    // If the job was cancelled during creation, this throws and the finally block
                    // disconnects the new connection.
                    ensureActive()
                } else if (active != null) when (val health = active.health()) {
                    RealtimeHealth.READY -> {
                        val generation = active.generation
                        if (mutableState.value != RecoveryState.READY || readyGeneration != generation) {
                            mutableState.value = RecoveryState.READY
                            readyGeneration = active.generation
                            onReady(notifiedReconnect)
                            notifiedReconnect = true
                        }
                        unhealthySince = now
                        backoffMs = pollMs
                    }
                    RealtimeHealth.CONNECTING, RealtimeHealth.FAILED -> {
                        mutableState.value = RecoveryState.CONNECTING
                        // CONNECTING is tolerated until unhealthyTimeoutMs has passed since the
                        // last READY or creation; FAILED is dropped at once.
                        if (health == RealtimeHealth.FAILED || now - unhealthySince >= unhealthyTimeoutMs) {
                            dispose()
                            nextCreateAt = now + backoffMs
                            backoffMs = (backoffMs * 2).coerceAtMost(maxBackoffMs)
                        }
                    }
                }
            } catch (e: CancellationException) { throw e } catch (e: Exception) {
                mutableState.value = RecoveryState.CONNECTING
                dispose()
                onError(e)
                nextCreateAt = now + backoffMs
                backoffMs = (backoffMs * 2).coerceAtMost(maxBackoffMs)
            }
            delay(pollMs)
        } } finally {
            mutableState.value = RecoveryState.STOPPED
            dispose()
        }
    }

    private fun dispose() {
        val old = current.getAndSet(null) ?: return
        runCatching { old.disconnect() }.onFailure(onError)
    }

    fun start() { job.start() }
    fun requestRecovery() = invalidated.set(true)
    // Sets STOPPED and disposes directly so callers see the stop without waiting for the
    // coroutine's finally block.
    fun stop() { job.cancel(); mutableState.value = RecoveryState.STOPPED; dispose() }
    // Returns on READY and throws if STOPPED arrives first, including when already stopped.
    suspend fun awaitReady() = state.first { it != RecoveryState.CONNECTING }.let {
        if (it == RecoveryState.STOPPED) throw CancellationException("Realtime subscription was replaced or closed")
    }
}
