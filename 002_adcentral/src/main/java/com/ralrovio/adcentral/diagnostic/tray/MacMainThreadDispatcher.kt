/*
 * Runs blocks on the macOS main thread for callers on other threads and waits a bounded time. call
 * stores the block under a fresh id, enqueues the id and waits on the task's latch. The main
 * thread later calls run with that id, which removes the task and executes it. A claim flag lets a
 * task execute at most once.
 */
package com.ralrovio.adcentral.diagnostic.tray

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

internal class MacMainThreadDispatcher(
    private val isMainThread: () -> Boolean,
    private val enqueue: (Long) -> Unit,
    private val timeoutMs: Long = 5_000,
) {
    private val counter = AtomicLong()
    private val tasks = ConcurrentHashMap<Long, Task<*>>()

    fun <T> call(block: () -> T): T {
        // Runs inline, because waiting on the main thread from the main thread would block until
        // the timeout.
        if (isMainThread()) return block()
        val id = counter.incrementAndGet()
        val task = Task(block)
        tasks[id] = task
        return try {
            enqueue(id)
            check(task.completed.await(timeoutMs, TimeUnit.MILLISECONDS)) { "Timed out while dispatching work to the macOS main thread" }
            // An exception thrown by the block is rethrown here on the calling thread.
            requireNotNull(task.result).getOrThrow()
        } finally {
            task.cancelPending()
            tasks.remove(id, task)
        }
    }

    fun run(id: Long) {
        tasks.remove(id)?.run()
    }

    internal val pendingCount: Int get() = tasks.size

    private class Task<T>(private val block: () -> T) {
        private val claimed = AtomicBoolean()
        val completed = CountDownLatch(1)
        var result: Result<T>? = null
            private set
        fun run() {
            if (!claimed.compareAndSet(false, true)) return
            try {
                result = runCatching(block)
            } finally {
                completed.countDown()
            }
        }

        // Marks the task as taken so a late main-thread run does nothing.
        fun cancelPending() { claimed.compareAndSet(false, true) }
    }
}
