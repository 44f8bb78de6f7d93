/*
 * Maps raw accessory strings to enum constants, each listing the exact, case-sensitive strings
 * that select it.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable

@Serializable
enum class IosAccessory(val stringValue: Array<String>) {
    AIRPODS(arrayOf("airpods")),
    MAGSAFE_CHARGER(arrayOf("magsafe"))
    ;

    companion object {
        fun fromString(stringValue: String): IosAccessory? {
            // Returns null when no constant lists the string.
            return entries.find { stringValue in it.stringValue }
        }
    }
}
