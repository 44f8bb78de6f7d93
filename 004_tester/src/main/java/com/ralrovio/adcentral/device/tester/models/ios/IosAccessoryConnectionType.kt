/*
 * Maps raw accessory connection-type strings to enum constants by exact, case-sensitive membership
 * in each constant's list.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable

@Serializable
enum class IosAccessoryConnectionType(val stringValue: Array<String>) {
    INDUCTIVE(arrayOf("inductive")),
    UNKNOWN(arrayOf("unknown"))
    ;

    companion object {
        fun fromString(stringValue: String): IosAccessoryConnectionType? {
            // An unrecognised string yields null, not UNKNOWN.
            return entries.find { stringValue in it.stringValue }
        }
    }
}
