/*
 * Launches a Windows ADB server only when no custom endpoint is set and nothing answers on the
 * local ADB port, and stops only a server it launched itself. start polls the port after launching
 * and stores the child only once it is both live and ready. close is synchronized with start,
 * closes that child and makes later start calls fail.
 */
package com.ralrovio.adcentral.diagnostic.tray.lifecycle

import java.io.File
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.TimeUnit

class WindowsAdbServer(
    private val executable: File,
    private val launch: (File) -> OwnedAdbProcess = WindowsProcessJob::launchAdb,
    // Probes the default local ADB server port.
    private val serverAvailable: () -> Boolean = {
        runCatching {
            Socket().use { socket ->
                socket.connect(InetSocketAddress("127.0.0.1", 5037), 100)
            }
        }.isSuccess
    },
    private val startupTimeoutMs: Long = 3_000L,
    // Any of these variables points ADB at a server this class must not own.
    private val customEndpoint: Boolean = listOf(
        "ADB_SERVER_SOCKET",
        "ANDROID_ADB_SERVER_ADDRESS",
        "ANDROID_ADB_SERVER_PORT",
    ).any { name ->
        !System.getenv(name).isNullOrBlank()
    },
    private val log: (String) -> Unit,
) : AutoCloseable {
    private var process: OwnedAdbProcess? = null
    private var closed = false

    @Synchronized
    fun start() {
        check(!closed) { "Windows ADB owner is closed" }
        // A live owned server leaves nothing to do. A dead one is closed and forgotten so the
        // checks below run again.
        if (process?.isAlive == true) return
        process?.close()
        process = null
        if (customEndpoint) {
            log("Windows ADB server custom endpoint -> owned=false")
            return
        }
        if (serverAvailable()) {
            log("Windows ADB server reused -> owned=false")
            return
        }
        check(executable.isFile) { "Windows ADB executable is missing" }
        // Timing starts before launch, so the 3000 ms default also covers launch time. At 25 ms
        // per sleep, that allows at most about 120 polls.
        val startedAt = System.nanoTime()
        val owned = launch(executable)
        try {
            val deadlineNs = startedAt + TimeUnit.MILLISECONDS.toNanos(startupTimeoutMs)
            while (owned.isAlive && !serverAvailable() && System.nanoTime() < deadlineNs) {
                Thread.sleep(25)
            }
            if (!owned.isAlive) {
                owned.close()
                // The child died but the port answers, so another server won the start; it is used
                // without being owned.
                if (serverAvailable()) {
                    log("Windows ADB server reused after startup race -> owned=false")
                } else {
                    error("Windows ADB server exited before becoming ready")
                }
                return
            }
            // Reached when the loop stopped at the deadline while the child was still alive.
            check(serverAvailable()) { "Windows ADB server did not become ready" }
            process = owned
            log(
                "Windows ADB server started -> pid=${owned.pid} owned=true elapsedMs=" +
                    "${(System.nanoTime() - startedAt) / 1_000_000}",
            )
        } catch (error: Throwable) {
            // This is also reached after the child was already closed above, so close must
            // tolerate a second call. A cleanup failure is attached to the original error as
            // suppressed.
            runCatching { owned.close() }.onFailure { cleanupError ->
                if (cleanupError !== error) error.addSuppressed(cleanupError)
            }
            throw error
        }
    }

    @Synchronized
    override fun close() {
        if (closed) return
        closed = true
        val owned = process
        process = null
        if (owned != null) {
            owned.close()
            log("Windows ADB server cleanup -> pid=${owned.pid} owned=true")
        }
    }
}
