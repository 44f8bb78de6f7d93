package com.ralrovio.adcentral.diagnostic.tray

import com.sun.net.httpserver.HttpServer
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Deferred

internal class AuthServer(
    val redirectUri: String,
    val state: String,
    val codeVerifier: String,
    val codeChallenge: String,
    private val server: HttpServer,
    private val closed: AtomicBoolean,
    private val pending: AtomicReference<Deferred<Boolean>?>,
    private val executor: ExecutorService,
) : AutoCloseable {
    private val finished = CompletableFuture<Unit>()

    /**
     * Runs once close has finished; if already closed, thenRun runs it at once on the caller's
     * thread.
     */
    internal fun onClose(action: () -> Unit) {
        finished.thenRun(action)
    }

    override fun close() {
        // Only the first close does the work; later calls return immediately.
        if (closed.compareAndSet(false, true)) {
            pending.getAndSet(null)?.cancel()
            try {
                server.stop(0)
            } finally {
                executor.shutdownNow()
                finished.complete(Unit)
            }
        }
    }
}
