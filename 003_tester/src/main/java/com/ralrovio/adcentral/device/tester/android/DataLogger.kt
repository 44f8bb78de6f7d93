/*
 * Buffers timestamped text entries in memory. Once more than flushAt entries are pending, it
 * encrypts the batch, Base64-encodes it and appends it as one line to a per-name file under the
 * user data directory. The file is deleted on construction, so each instance starts empty. One
 * lock guards the pending list and another guards the file write. After close, or once an append
 * would push the file past 3 MB, further logging is dropped.
 */
package com.ralrovio.adcentral.device.tester.android

import ca.gosyer.appdirs.AppDirs

import com.ralrovio.adcentral.base64.Base64
import com.ralrovio.adcentral.cryptography.Cryptography

import java.io.Closeable
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock
import kotlin.time.Clock
import kotlin.time.Instant

import okio.Buffer
import okio.FileSystem
import okio.Path.Companion.toPath
import okio.buffer
import okio.use

/**
 * Helper to log data to files.
 */
public class DataLogger(
    name: String,
    private val flushAt: Int = 100
) : Closeable {
    private val appFolder by lazy { AppDirs("AdCentral").getUserDataDir().toPath() }
    private val loggerLock = ReentrantLock()
    private val logs = mutableListOf<Log>()
    private val fileLock = ReentrantLock()
    private val file = appFolder / "android-logs" / "$name.enc"
    /**
     * Set by close or by the size limit; once true, log and ordinary flushes return immediately.
     */
    private var locked = false

    init {
        file.parent?.let { FileSystem.SYSTEM.createDirectories(it) }
        // Removes any existing file of this name so appends start from empty.
        FileSystem.SYSTEM.delete(file)
    }

    public inline fun <T> log(
        tool: String = "",
        method: String = "",
        domain: String = "",
        keys: String = "",
        presentationKeys: String = "",
        mapper: (value: T) -> String = { it.toString() },
        block: () -> T
    ) {
        // block and mapper run here, before the locked check in log(String), so they are evaluated
        // even when nothing will be stored.
        log(
            "<log><tool>$tool</tool><method>$method</method><domain>$domain</domain><keys>$keys</keys>" +
                "<presentationKeys>$presentationKeys</presentationKeys><raw>${mapper(block())}</raw></log>"
        )
    }

    public fun log(value: String) {
        if (locked) return
        val time = Clock.System.now()
        loggerLock.withLock { logs.add(Log(time, value)) }
        // With the default flushAt of 100, adding the 101st pending entry triggers a flush.
        if (logs.size > flushAt) flush()
    }

    private fun flush(ignoreLock: Boolean = false) {
        if (locked && !ignoreLock) return
        // Copying and clearing under the lock lets entries logged during the file write go into
        // the next batch.
        val logs = loggerLock.withLock {
            logs.toList().also {
                logs.clear()
            }
        }
        fileLock.withLock {
            Buffer().use {
                try {
                    // The whole batch, joined by newlines, becomes one encrypted Base64 line; if
                    // this throws, the trace is printed and the drained entries are not retried.
                    it.writeUtf8(Base64.encode(Cryptography.encrypt(logs.joinToString("\n"))!!).decodeToString())
                    it.writeUtf8("\n")
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // Stop logging once the file would grow past the size limit
                if (getCurrentFileSize() + it.size > BYTES_3_MB) {
                    locked = true
                    return
                }
                FileSystem.SYSTEM.appendingSink(file).buffer().use { sink -> sink.writeAll(it) }
            }
        }
    }

    private fun getCurrentFileSize(): Long {
        // A missing file or an unknown size counts as zero.
        return if (FileSystem.SYSTEM.exists(file)) FileSystem.SYSTEM.metadata(file).size ?: 0
        else 0
    }

    override fun close() {
        if (locked) return
        // Setting locked first stops new log calls, then ignoreLock forces the final flush of
        // pending entries.
        locked = true
        flush(ignoreLock = true)
    }

    private class Log(
        val time: Instant,
        val value: String
    ) {
        /**
         * Each entry is written as its ISO-8601 instant, a space, then the text.
         */
        override fun toString(): String = "$time $value"
    }

    companion object {
        private const val BYTES_3_MB: Long = 1024 * 1024 * 3L
    }
}
