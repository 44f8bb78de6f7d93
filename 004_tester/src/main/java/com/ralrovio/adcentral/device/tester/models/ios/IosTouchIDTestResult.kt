/*
 * Turns a Touch ID test result string into OK (from "ok" or "OK") or SPI_ERROR (from "SPIError"),
 * and returns null for any other text.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable

@Serializable
enum class IosTouchIDTestResult(val stringValue: Array<String>){
    OK(arrayOf("ok", "OK")),
    SPI_ERROR(arrayOf("SPIError"))
    ;

    companion object {
        fun fromString(stringValue: String): IosTouchIDTestResult? = entries.firstOrNull {
            it.stringValue.contains(stringValue)
        }
    }
}
