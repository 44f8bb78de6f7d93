/*
 * Maps color strings to BLACK or WHITE; each constant accepts several strings, and lookup works by
 * stored value or constant name.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable

@Serializable
enum class IosColor(val stringValue: Array<String>) {
    BLACK(arrayOf("1", "#121211", "#272728", "#3b3b3c", "black")),
    WHITE(arrayOf("2", "#c8caca", "#e4e7e8", "#e1e4e3", "white"))
    ;

    companion object {
        fun fromString(stringValue: String?): IosColor? {
            // Null input returns null, and matching is case-sensitive.
            return entries.find { stringValue in it.stringValue }
        }

        fun fromStringEnum(stringValue: String?): IosColor? = IosColor.entries.find { it.name == stringValue }
    }
}
