/*
 * Abstracts the Windows job-object and process calls used to launch ADB inside a job, so
 * WindowsProcessJob's launch and cleanup order can run against a substitute implementation.
 */
package com.ralrovio.adcentral.diagnostic.tray.lifecycle

import com.sun.jna.platform.win32.WinBase
import com.sun.jna.platform.win32.WinNT

import java.io.File

internal interface WindowsJobApi {
    fun createJob(): WinNT.HANDLE
    fun configure(job: WinNT.HANDLE, limits: ExtendedJobLimits)
    fun createSuspended(executable: File, command: String): WinBase.PROCESS_INFORMATION
    fun assign(job: WinNT.HANDLE, process: WinNT.HANDLE)
    fun resume(thread: WinNT.HANDLE)
    fun alive(process: WinNT.HANDLE): Boolean
    fun terminate(process: WinNT.HANDLE)
    fun waitForExit(process: WinNT.HANDLE)
    fun close(handle: WinNT.HANDLE)
}
