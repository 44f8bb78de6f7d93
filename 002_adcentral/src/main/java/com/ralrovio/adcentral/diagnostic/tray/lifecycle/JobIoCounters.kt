/*
 * JNA mirror of the Win32 IO_COUNTERS structure: six 64-bit counters in the annotated order,
 * embedded in ExtendedJobLimits.
 */
package com.ralrovio.adcentral.diagnostic.tray.lifecycle

import com.sun.jna.Structure
import kotlin.jvm.JvmField

@Structure.FieldOrder(
    "readOperations",
    "writeOperations",
    "otherOperations",
    "readBytes",
    "writeBytes",
    "otherBytes",
)
internal class JobIoCounters : Structure(Structure.ALIGN_MSVC) {
    @JvmField
    var readOperations = 0L

    @JvmField
    var writeOperations = 0L

    @JvmField
    var otherOperations = 0L

    @JvmField
    var readBytes = 0L

    @JvmField
    var writeBytes = 0L

    @JvmField
    var otherBytes = 0L
}
