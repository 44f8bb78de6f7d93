/*
 * JNA mirror of the Win32 JOBOBJECT_EXTENDED_LIMIT_INFORMATION structure. It embeds BasicJobLimits
 * and JobIoCounters by value in the annotated order, followed by four pointer-sized memory fields.
 */
package com.ralrovio.adcentral.diagnostic.tray.lifecycle

import com.sun.jna.Structure
import com.sun.jna.platform.win32.BaseTSD
import kotlin.jvm.JvmField

@Structure.FieldOrder(
    "basic",
    "io",
    "processMemory",
    "jobMemory",
    "peakProcessMemory",
    "peakJobMemory",
)
internal class ExtendedJobLimits : Structure(Structure.ALIGN_MSVC) {
    @JvmField
    var basic = BasicJobLimits()

    @JvmField
    var io = JobIoCounters()

    @JvmField
    var processMemory = BaseTSD.SIZE_T()

    @JvmField
    var jobMemory = BaseTSD.SIZE_T()

    @JvmField
    var peakProcessMemory = BaseTSD.SIZE_T()

    @JvmField
    var peakJobMemory = BaseTSD.SIZE_T()
}
