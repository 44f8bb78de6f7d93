/*
 * JNA mirror of the Win32 JOBOBJECT_BASIC_LIMIT_INFORMATION structure, with field order fixed by
 * the annotation and MSVC alignment. SIZE_T and ULONG_PTR follow the pointer width, so the native
 * size differs between 32-bit and 64-bit processes.
 */
package com.ralrovio.adcentral.diagnostic.tray.lifecycle

import com.sun.jna.Structure
import com.sun.jna.platform.win32.BaseTSD
import kotlin.jvm.JvmField

@Structure.FieldOrder(
    "processTime",
    "jobTime",
    "limitFlags",
    "minimumWorkingSet",
    "maximumWorkingSet",
    "activeProcessLimit",
    "affinity",
    "priority",
    "scheduling",
)
internal class BasicJobLimits : Structure(Structure.ALIGN_MSVC) {
    @JvmField
    var processTime = 0L

    @JvmField
    var jobTime = 0L

    @JvmField
    var limitFlags = 0

    @JvmField
    var minimumWorkingSet = BaseTSD.SIZE_T()

    @JvmField
    var maximumWorkingSet = BaseTSD.SIZE_T()

    @JvmField
    var activeProcessLimit = 0

    @JvmField
    var affinity = BaseTSD.ULONG_PTR()

    @JvmField
    var priority = 0

    @JvmField
    var scheduling = 0
}
