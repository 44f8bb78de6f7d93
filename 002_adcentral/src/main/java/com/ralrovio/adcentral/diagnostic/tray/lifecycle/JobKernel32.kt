/*
 * Extends JNA's Kernel32 mapping with job object calls to create a job, set information chosen by
 * informationClass, add a process and resume a thread. A null handle or false signals failure;
 * ResumeThread returns -1 on failure.
 */
package com.ralrovio.adcentral.diagnostic.tray.lifecycle

import com.sun.jna.Pointer
import com.sun.jna.platform.win32.Kernel32
import com.sun.jna.platform.win32.WinBase
import com.sun.jna.platform.win32.WinNT

internal interface JobKernel32 : Kernel32 {
    fun CreateJobObject(attributes: WinBase.SECURITY_ATTRIBUTES?, name: String?): WinNT.HANDLE?

    fun SetInformationJobObject(
        job: WinNT.HANDLE,
        informationClass: Int,
        information: Pointer,
        length: Int,
    ): Boolean

    fun AssignProcessToJobObject(job: WinNT.HANDLE, process: WinNT.HANDLE): Boolean

    fun ResumeThread(thread: WinNT.HANDLE): Int
}
