/*
 * Keeps one agent per instance directory by holding an exclusive lock on a lock file. The holder
 * also listens on a loopback port and publishes that port and a random token in a properties file.
 * A later launch that cannot get the lock reads that file and sends the token with an activation
 * request. The holder's listener thread hands that request to the bound callback. Call launch
 * first; bindActivation may come before or after a request arrives, and close undoes the lock,
 * socket and file.
 */
package com.ralrovio.adcentral.diagnostic.tray.lifecycle

import java.io.Closeable
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.RandomAccessFile
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.security.SecureRandom
import java.util.Properties
import kotlin.io.path.outputStream

internal class AgentSingleInstance private constructor(
    private val lockFile: RandomAccessFile,
    private val lock: FileLock,
    private val server: ServerSocket,
    private val endpointFile: File,
    private val token: String,
) : Closeable {
    /**
     * Outcomes of launch: Primary owns the lock and must be closed, Activated means the holder
     * replied "accepted", AlreadyRunning means activateExisting was false, and Unreachable means
     * the deadline passed without an accepted request.
     */
    sealed interface Launch {
        data class Primary(val instance: AgentSingleInstance) : Launch
        data object Activated : Launch
        data object AlreadyRunning : Launch
        data object Unreachable : Launch
    }

    /**
     * Guards activation, pending and the setting of closed, so no callback starts once close has
     * taken the monitor.
     */
    private val monitor = Any()
    private var activation: (() -> Unit)? = null
    /**
     * Set when a request arrives before a callback is bound; several early requests collapse into
     * one later run.
     */
    private var pending = false

    @Volatile
    private var closed = false
    /**
     * Started during construction; monitor, activation and pending are declared above it, so they
     * are initialized before listen first runs.
     */
    private val listener: Thread = Thread(::listen, "checkup-instance-activation").apply {
        isDaemon = true
        start()
    }

    /**
     * Runs the callback at once if a request came in earlier. Callbacks run while the monitor is
     * held, so a slow one delays both the listener and close.
     */
    fun bindActivation(action: () -> Unit) {
        synchronized(monitor) {
            if (closed) return
            activation = action
            if (pending) {
                pending = false
                action()
            }
        }
    }

    /**
     * Runs on the listener thread; "accepted" is only sent after this returns, so the client waits
     * for the callback.
     */
    private fun requestActivation() {
        synchronized(monitor) {
            if (closed) return
            val action = activation
            if (action == null) {
                pending = true
            } else {
                action()
            }
        }
    }

    /**
     * A second call returns at once because closed is checked and set under the monitor.
     */
    override fun close() {
        synchronized(monitor) {
            if (closed) return
            closed = true
            pending = false
            activation = null
        }
        // Closing the socket makes the blocked accept throw, so the listener rechecks closed and
        // ends; the join waits at most one second.
        server.close()
        listener.join(1000L)
        try {
            // The endpoint is deleted while the lock is still held; releasing first would let a
            // new primary write its file, which this delete would then remove.
            Files.deleteIfExists(endpointFile.toPath())
        } finally {
            try {
                lock.release()
            } finally {
                lockFile.close()
            }
        }
    }

    private fun listen() {
        // A client must send the token and then "activate". On a mismatch the socket closes with
        // no reply, which the client reads as end of stream. Reads time out after 500 ms.
        // Exceptions, including the one from a closed server, are swallowed.
        while (!closed) {
            runCatching {
                server.accept().use { socket ->
                    socket.soTimeout = 500
                    val input = DataInputStream(socket.getInputStream())
                    if (input.readUTF() == token && input.readUTF() == "activate") {
                        requestActivation()
                        DataOutputStream(socket.getOutputStream()).apply {
                            writeUTF("accepted")
                            flush()
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * A literal address needs no name lookup; server and client both use it, so the port is
         * bound to loopback only.
         */
        private val loopback = InetAddress.getByName("127.0.0.1")

        /**
         * Loops until it becomes primary, activates the holder or runs out of time. With
         * retryMillis 2000 the deadline is 2_000_000_000 ns ahead. Each failed round retries the
         * lock, so the lock can still be won if the holder exits.
         */
        fun launch(
            directory: File,
            retryMillis: Long = 2_000L,
            activateExisting: Boolean = true,
        ): Launch {
            check(directory.isDirectory || directory.mkdirs()) {
                "Cannot create Agent instance directory"
            }
            val endpoint = File(directory, "checkup-agent-activation.properties")
            val deadline = System.nanoTime() + retryMillis * 1_000_000
            while (true) {
                val file = RandomAccessFile(File(directory, "checkup-agent.lock"), "rw")
                val lock = try {
                    file.channel.tryLock()
                } catch (_: OverlappingFileLockException) {
                    null
                } catch (error: Throwable) {
                    file.close()
                    throw error
                }
                if (lock != null) {
                    var server: ServerSocket? = null
                    try {
                        server = ServerSocket(0, 16, loopback)
                        // 32 random bytes become 64 hex digits, the length activate requires.
                        val token = ByteArray(32).also(SecureRandom()::nextBytes)
                            .joinToString("") { "%02x".format(it) }
                        val properties = Properties().apply {
                            setProperty("port", server.localPort.toString())
                            setProperty("token", token)
                        }
                        // Write to a temp file first, then move it over the endpoint file
                        val staging = Files.createTempFile(directory.toPath(), "activation-", ".tmp")
                        try {
                            staging.outputStream().use { properties.store(it, null) }
                            Files.move(staging, endpoint.toPath(), StandardCopyOption.REPLACE_EXISTING)
                        } finally {
                            // After a successful move the staging path no longer exists, so this
                            // only removes leftovers from a failed write or move.
                            Files.deleteIfExists(staging)
                        }
                        return Launch.Primary(
                            AgentSingleInstance(file, lock, server, endpoint, token),
                        )
                    } catch (error: Throwable) {
                        // A failed start leaves no port open and no lock held before the error
                        // propagates.
                        server?.close()
                        lock.release()
                        file.close()
                        throw error
                    }
                }
                file.close()
                if (!activateExisting) return Launch.AlreadyRunning
                if (activate(endpoint)) return Launch.Activated
                if (System.nanoTime() >= deadline) return Launch.Unreachable
                Thread.sleep(50L)
            }
        }

        /**
         * Any failure yields false so launch retries: missing file or key, bad port, a token that
         * is not 64 characters, a timeout or a closed connection. Connect waits up to 250 ms and
         * the reply up to 500 ms.
         */
        private fun activate(endpoint: File): Boolean = runCatching {
            val properties = Properties().apply {
                endpoint.inputStream().use(::load)
            }
            val port = properties.getProperty("port").toInt()
            val token = properties.getProperty("token")
            require(port in 1..65535 && token.length == 64)
            Socket().use { socket ->
                socket.connect(InetSocketAddress(loopback, port), 250)
                socket.soTimeout = 500
                DataOutputStream(socket.getOutputStream()).apply {
                    writeUTF(token)
                    writeUTF("activate")
                    flush()
                }
                DataInputStream(socket.getInputStream()).readUTF() == "accepted"
            }
        }.getOrDefault(false)
    }
}
