/*
 * Sorts a wireless charging state string into NOT_CHARGING or CHARGING. Four different states
 * count as charging.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable

@Serializable
enum class IosWirelessChargeTestResult (val stringValue: Array<String>) {
    NOT_CHARGING(arrayOf("LowPowerMode")),
    CHARGING(arrayOf("PowerTransfer","EndPower", "Configuration", "Disconnected"));

    companion object {
        /**
         * The match is exact and case-sensitive, so any unlisted state yields null.
         */
        fun fromString(stringValue: String): IosWirelessChargeTestResult? {
            return entries.firstOrNull { it.stringValue.contains(stringValue) }
        }
    }
}
