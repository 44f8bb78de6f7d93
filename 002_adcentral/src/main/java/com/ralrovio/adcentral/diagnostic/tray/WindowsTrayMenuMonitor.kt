/*
 * Watches right-button presses system-wide through a low-level mouse hook, so the tray code can
 * tell whether a press found this process's popup menu open. start() runs a daemon thread that
 * installs the hook and pumps Win32 messages. Each press is logged with wall-clock millis into a
 * WindowsTrayMenuPresses that callers query by event time. Once close() or the end of the loop
 * sets closed, queries answer false.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.sun.jna.Pointer
import com.sun.jna.platform.win32.Kernel32
import com.sun.jna.platform.win32.User32
import com.sun.jna.platform.win32.WinDef
import com.sun.jna.platform.win32.WinUser
import com.sun.jna.ptr.IntByReference
import java.lang.ref.Reference
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal class WindowsTrayMenuMonitor private constructor(
    private val log: (String) -> Unit,
) : AutoCloseable {
    private val presses = WindowsTrayMenuPresses()
    private val closed = AtomicBoolean()
    /**
     * Completes normally once the hook is installed, and exceptionally on a failure or stop; only
     * the first completion counts.
     */
    private val ready = CompletableFuture<Unit>()
    /**
     * Win32 id of the hook thread, 0 until run() records it; close() posts WM_QUIT only when it is
     * set.
     */
    @Volatile private var nativeThreadId: Int = 0
    private val thread = Thread(::run, "windows-tray-menu-input").apply {
        isDaemon = true
    }

    fun closesMenu(eventTime: Long): Boolean =
        !closed.get() && presses.closesMenu(eventTime)

    fun consumeContextRequest(eventTime: Long): Boolean {
        // Marks the matched press consumed, so only the first context request for one press
        // reports true.
        val close = !closed.get() && presses.consumeContextRequest(eventTime)
        if (close) {
            log.invoke("Windows tray menu -> phase=context-request closeExisting=true")
        }
        return close
    }

    override fun close() {
        val wasClosed = closed.getAndSet(true)
        if (!wasClosed && nativeThreadId != 0) {
            // WM_QUIT faz o GetMessage da thread do hook retornar 0 e encerrar o laço.
            runCatching {
                User32.INSTANCE.PostThreadMessage(
                    nativeThreadId,
                    WinUser.WM_QUIT,
                    WinDef.WPARAM(0),
                    WinDef.LPARAM(0),
                )
            }
        }
        // Joining from the hook thread itself would just wait out the whole timeout.
        if (Thread.currentThread() != thread) {
            thread.join(1000)
        }
    }

    /**
     * Throws TimeoutException if not ready in time, or ExecutionException if setup failed or the
     * monitor stopped.
     */
    internal fun awaitReady(timeoutMillis: Long) {
        ready.get(timeoutMillis, TimeUnit.MILLISECONDS)
    }

    internal fun isRunning(): Boolean = thread.isAlive

    private fun run() {
        val user = User32.INSTANCE
        var hook: WinUser.HHOOK? = null
        var callback: MouseHook? = null
        try {
            // Runs on this thread while GetMessage pumps. Negative codes are passed on untouched,
            // and every event goes on to CallNextHookEx.
            callback = MouseHook { code, message, data ->
                if (code >= 0 && message.toInt() == WM_RBUTTONDOWN && !closed.get()) {
                    val time = System.currentTimeMillis()
                    val menuOpen = runCatching { ownMenuOwner() != null }.getOrDefault(false)
                    presses.pressed(time, menuOpen)
                }
                user.CallNextHookEx(hook, code, message, data)
            }
            nativeThreadId = Kernel32.INSTANCE.GetCurrentThreadId()
            val message = WinUser.MSG()
            // Cria a fila de mensagens da thread antes de instalar o hook.
            user.PeekMessage(message, null, 0, 0, 0)
            // close() sets closed before it reads nativeThreadId, so a close that saw no id is
            // caught here, and a later one posts WM_QUIT to the queue just made.
            if (closed.get()) return

            // Thread id 0 hooks all desktop threads, but the callback still runs here, through the
            // message loop.
            hook = user.SetWindowsHookEx(
                WinUser.WH_MOUSE_LL,
                callback,
                Kernel32.INSTANCE.GetModuleHandle(null),
                0,
            ) ?: throw IllegalStateException(
                "SetWindowsHookEx failed: ${Kernel32.INSTANCE.GetLastError()}",
            )
            ready.complete(Unit)
            runCatching { log.invoke("Windows tray menu monitor ready") }

            while (!closed.get()) {
                when (val result = user.GetMessage(message, null, 0, 0)) {
                    -1 -> throw IllegalStateException(
                        "GetMessage failed: ${Kernel32.INSTANCE.GetLastError()}",
                    )
                    0 -> return
                    else -> {
                        user.TranslateMessage(message)
                        user.DispatchMessage(message)
                    }
                }
            }
        } catch (error: Throwable) {
            ready.completeExceptionally(error)
            runCatching {
                log.invoke("Windows tray menu monitor failed -> ${error.message}")
            }
        } finally {
            closed.set(true)
            hook?.let(user::UnhookWindowsHookEx)
            // Keeps the JNA callback reachable until after the unhook, so it is not collected
            // while native code may still call it.
            Reference.reachabilityFence(callback)
            ready.completeExceptionally(IllegalStateException("Windows tray menu monitor stopped"))
        }
    }

    companion object {
        private const val GUI_POPUPMENUMODE = 0x10
        private const val WM_RBUTTONDOWN = 0x0204

        fun start(log: (String) -> Unit): WindowsTrayMenuMonitor =
            WindowsTrayMenuMonitor(log).also { it.thread.start() }

        /**
         * Returns the foreground thread's menu owner window only while that thread is in
         * popup-menu mode and the window belongs to this process.
         */
        internal fun ownMenuOwner(): WinDef.HWND? {
            val user = User32.INSTANCE
            val info = WinUser.GUITHREADINFO()
            if (
                !user.GetGUIThreadInfo(0, info) ||
                (info.flags and GUI_POPUPMENUMODE) == 0
            ) {
                return null
            }
            val owner = info.hwndMenuOwner ?: return null
            if (owner.pointer == Pointer.NULL) return null

            val process = IntByReference()
            user.GetWindowThreadProcessId(owner, process)
            return owner.takeIf { process.value == Kernel32.INSTANCE.GetCurrentProcessId() }
        }
    }
}
