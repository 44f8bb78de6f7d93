/*
 * Maps a numeric Face ID test code to a result, where each constant lists the codes it accepts.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable

@Serializable
enum class IosFaceIDTestResult(val longValue: Array<Long>) {
    OK(arrayOf(0L)),
    ERROR(arrayOf(40L));

    companion object {
        /**
         * For example, 0L gives OK, 40L gives ERROR and any other code gives null.
         */
        fun fromLong(longValue: Long): IosFaceIDTestResult? {
            return entries.find { it.longValue.contains(longValue) }
        }
    }
}
