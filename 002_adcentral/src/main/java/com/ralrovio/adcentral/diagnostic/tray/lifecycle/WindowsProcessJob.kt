/*
 * Launches ADB with server nodaemon inside a Windows job object set to kill its processes when the
 * job handle closes, and wraps the job and process handles. close ends the child by releasing the
 * job, then waits and frees the process handle. A failed launch terminates the partly started
 * child and closes every handle acquired so far.
 */
package com.ralrovio.adcentral.diagnostic.tray.lifecycle

import com.sun.jna.platform.win32.WinBase
import com.sun.jna.platform.win32.WinNT

import java.io.File

private const val JOB_OBJECT_LIMIT_KILL_ON_JOB_CLOSE = 0x00002000
private const val JOB_OBJECT_EXTENDED_LIMIT_INFORMATION = 9
private const val CREATE_SUSPENDED = 0x0000_0004L
private const val CREATE_NO_WINDOW = 0x0800_0000L
private const val WAIT_TIMEOUT = 0x0000_0102
private const val WAIT_FAILED = -1

class WindowsProcessJob private constructor(
    private val api: WindowsJobApi,
    private val job: WinNT.HANDLE,
    private val process: WinNT.HANDLE,
    override val pid: Long,
) : OwnedAdbProcess {
    private var closed = false

    override val isAlive: Boolean
        get() = !closed && api.alive(process)

    @Synchronized
    override fun close() {
        if (closed) return
        closed = true
        try {
            api.close(job)
            // Closing the job first lets the kill-on-close limit end the child, so this wait can
            // return.
            api.waitForExit(process)
        } finally {
            api.close(process)
        }
    }

    companion object {
        fun launchAdb(executable: File): OwnedAdbProcess = launch(executable, NativeWindowsJobApi())

        internal fun launch(executable: File, api: WindowsJobApi): OwnedAdbProcess {
            val job = api.createJob()
            var child: WinBase.PROCESS_INFORMATION? = null
            // Records whether the thread handle was already freed, so the failure path never
            // closes it twice.
            var threadClosed = false
            return try {
                api.configure(
                    job,
                    ExtendedJobLimits().apply {
                        basic.limitFlags = JOB_OBJECT_LIMIT_KILL_ON_JOB_CLOSE
                    },
                )
                child = api.createSuspended(executable, "\"${executable.absolutePath}\" server nodaemon")
                // The child is assigned while still suspended, so it runs no code outside the job.
                api.assign(job, child.hProcess)
                api.resume(child.hThread)
                api.close(child.hThread)
                threadClosed = true
                WindowsProcessJob(api, job, child.hProcess, child.dwProcessId.toLong())
            } catch (error: Throwable) {
                // Each cleanup step is wrapped on its own so that one failure does not skip the
                // rest; the original error is then rethrown.
                child?.let { started ->
                    runCatching { api.terminate(started.hProcess) }
                    runCatching { api.waitForExit(started.hProcess) }
                    runCatching { api.close(started.hProcess) }
                    if (!threadClosed) runCatching { api.close(started.hThread) }
                }
                runCatching { api.close(job) }
                throw error
            }
        }
    }
}
