/*
 * Implements WindowsJobApi on kernel32 through JNA, covering the steps of running a process inside
 * a Windows job object. createSuspended starts the process with its thread paused, so a caller can
 * assign it to the job before resume lets it run. Every failed call throws IllegalStateException
 * with the operation name and GetLastError.
 */
package com.ralrovio.adcentral.diagnostic.tray.lifecycle

import com.sun.jna.Native
import com.sun.jna.platform.win32.WinBase
import com.sun.jna.platform.win32.WinBase.STARTUPINFO
import com.sun.jna.platform.win32.WinDef.DWORD
import com.sun.jna.platform.win32.WinNT.HANDLE
import com.sun.jna.win32.W32APIOptions
import java.io.File

internal class NativeWindowsJobApi : WindowsJobApi {
  private val kernel = Native.load("kernel32", JobKernel32::class.java, W32APIOptions.UNICODE_OPTIONS)

  override fun createJob(): HANDLE {
    val handle = kernel.CreateJobObject(null, null)
    if (handle == null || handle.pointer == null) error(failure("CreateJobObject"))
    return handle
  }

  override fun configure(job: HANDLE, limits: ExtendedJobLimits) {
    // Copies the structure's fields into native memory so that limits.pointer holds the current
    // values when Windows reads it.
    limits.write()
    // 9 = JobObjectExtendedLimitInformation
    if (!kernel.SetInformationJobObject(
      job,
      9,
      limits.pointer,
      limits.size()
    )) {
      error(failure("SetInformationJobObject"))
    }
  }

  override fun createSuspended(
    executable: File,
    command: String
  ): WinBase.PROCESS_INFORMATION {
    val info = WinBase.PROCESS_INFORMATION()
    // CreateProcess expects cb to hold the size of the structure.
    var startup = STARTUPINFO().also { it.cb = DWORD(it.size().toLong()) }
    // CREATE_SUSPENDED | CREATE_NO_WINDOW
    val created = kernel.CreateProcess(
      executable.absolutePath,
      command,
      null,
      null,
      false,
      DWORD(0x08000004L),
      null,
      null,
      startup,
      info
    )
    if (!created) error(failure("CreateProcess"))
    // The returned info holds new process and thread handles, which the caller has to close.
    return info
  }

  override fun assign(job: HANDLE, process: HANDLE) {
    if (!kernel.AssignProcessToJobObject(job, process)) {
      error(failure("AssignProcessToJobObject"))
    }
  }

  override fun resume(thread: HANDLE) {
    // 0xffffffff.toInt() is -1, the value ResumeThread returns on failure; any other result is the
    // previous suspend count.
    if (kernel.ResumeThread(thread) == 0xffffffff.toInt()) error(failure("ResumeThread"))
  }

  override fun alive(process: HANDLE): Boolean {
    // A zero timeout polls without blocking: a running process gives 258 and counts as alive,
    // while an exited one gives 0 and counts as not alive.
    val result = kernel.WaitForSingleObject(process, 0)
    // -1 = WAIT_FAILED, 258 = WAIT_TIMEOUT
    if (result == -1) error(failure("WaitForSingleObject"))
    return result == 258
  }

  override fun terminate(process: HANDLE) {
    if (!kernel.TerminateProcess(process, 1)) error(failure("TerminateProcess"))
  }

  override fun waitForExit(process: HANDLE) {
    val result = kernel.WaitForSingleObject(process, 2_000)
    // 0 = WAIT_OBJECT_0
    if (result != 0) {
      error("Windows ADB cleanup did not finish -> waitResult=$result")
    }
  }

  override fun close(handle: HANDLE) {
    if (!kernel.CloseHandle(handle)) error(failure("CloseHandle"))
  }

  private fun failure(operation: String) =
    "Windows ADB ownership failed -> operation=$operation error=${kernel.GetLastError()}"

}
