/*
 * Finds processes under the given root whose executable file name passes isTool, then also tracks
 * every descendant of those processes. On close it terminates all of them. start polls capture
 * every 100 ms on one daemon thread. Each capture records processes by pid together with their
 * start instant and drops entries whose process has exited or whose pid was reused. close stops
 * the polling, asks the tracked processes to exit, waits up to 2 s, and scans again. It then
 * force-kills whatever is left, waits up to 500 ms, and logs the final alive state of each
 * process.
 */
package com.ralrovio.adcentral.diagnostic.tray.lifecycle

import java.io.File
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal class OwnedToolProcesses(
    private val root: ProcessHandle = ProcessHandle.current(),
    private val isTool: (String) -> Boolean = { name ->
        name.lowercase() in setOf(
            "adb",
            "adb.exe",
            "fastboot",
            "fastboot.exe",
            "android-device-tester-app.dylib",
            "android-device-tester-app.exe",
            "ios-device-tester-app.dylib",
            "ios-device-tester-app.exe",
        )
    },
    private val log: (String) -> Unit,
) : AutoCloseable {
    private data class Owned(
        val handle: ProcessHandle,
        val started: Instant,
        val name: String,
    )

    // Keyed by pid; putIfAbsent in remember keeps the first record for a pid, so each process is
    // logged once.
    private val owned = ConcurrentHashMap<Long, Owned>()
    private val closed = AtomicBoolean()
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { task ->
        Thread(task, "checkup-owned-tools").apply { isDaemon = true }
    }

    fun start() {
        // runCatching keeps one failed scan from ending the schedule, because a scheduled task
        // that throws stops all later runs.
        executor.scheduleWithFixedDelay({ runCatching { capture() } }, 0, 100, TimeUnit.MILLISECONDS)
    }

    // The poller thread may still be inside capture after close calls shutdownNow, so both callers
    // are serialized here.
    @Synchronized
    internal fun capture() {
        root.descendants().use { stream ->
            stream.forEach { process ->
                val name = process.info().command().map { File(it).name }.orElse("")
                if (isTool(name)) remember(process, name)
            }
        }
        // Every descendant of a tracked tool is tracked as well, whatever its name.
        owned.values.toList().forEach { parent ->
            if (!stillOwned(parent)) return@forEach
            parent.handle.descendants().use { children ->
                children.forEach { child ->
                    val name = child.info().command().map { File(it).name }.orElse("tool-child")
                    remember(child, name)
                }
            }
        }
        owned.entries.removeIf { !stillOwned(it.value) }
    }

    private fun remember(process: ProcessHandle, name: String) {
        if (process.pid() == root.pid()) return
        // Processes without a start instant are skipped, since stillOwned could never confirm
        // them.
        val started = process.info().startInstant().orElse(null) ?: return
        if (owned.putIfAbsent(process.pid(), Owned(process, started, name)) == null) {
            log("Tool process tracked -> pid=${process.pid()} name=$name")
        }
    }

    // Comparing the start instant keeps a reused pid from being treated as the tracked process.
    private fun stillOwned(process: Owned): Boolean =
        process.handle.isAlive && process.handle.info().startInstant().orElse(null) == process.started

    override fun close() {
        // Only the first close call does any cleanup.
        if (!closed.compareAndSet(false, true)) return
        executor.shutdownNow()
        runCatching { capture() }.exceptionOrNull()?.let { log("Tool process capture failed -> ${it.javaClass.simpleName}") }
        // This copy keeps processes that exit, and are then pruned from owned, in the final log.
        val targets = owned.toMutableMap()
        // Graceful termination first, then forced termination of whatever is left.
        owned.values.toList().asReversed().forEach { process ->
            if (stillOwned(process)) runCatching { process.handle.destroy() }
        }
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(2)
        while (owned.values.any { stillOwned(it) } && System.nanoTime() < deadline) Thread.sleep(25)
        runCatching { capture() }
        // Adds children that were spawned during graceful shutdown and picked up by the second
        // capture.
        targets.putAll(owned)
        owned.values.toList().asReversed().forEach { process ->
            if (stillOwned(process)) runCatching { process.handle.destroyForcibly() }
        }
        val forceDeadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(500)
        while (targets.values.any { stillOwned(it) } && System.nanoTime() < forceDeadline) Thread.sleep(25)
        targets.values.forEach { process ->
            log("Tool process cleanup -> pid=${process.handle.pid()} name=${process.name} alive=${process.handle.isAlive}")
        }
    }
}
