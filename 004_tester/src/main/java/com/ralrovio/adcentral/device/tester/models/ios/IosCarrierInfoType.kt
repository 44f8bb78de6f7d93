/*
 * Maps carrier-info type strings to enum constants by exact comparison with each stored value.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable

@Serializable
enum class IosCarrierInfoType(val stringValue: String) {
    DEFAULT_INFO("DefaultCarrierInfo"),
    CARRIER_INFO("SIMCarrierInfo")
    ;

    companion object {
        fun fromString(stringValue: String): IosCarrierInfoType? {
            // Unknown strings return null.
            return entries.find { it.stringValue == stringValue }
        }
    }
}
