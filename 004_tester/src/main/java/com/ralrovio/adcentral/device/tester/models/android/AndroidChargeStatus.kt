/*
 * Charge states, each tied to the integer that AndroidChargeStatusSerializer writes and reads
 * back.
 */
package com.ralrovio.adcentral.device.tester.models.android

import kotlinx.serialization.Serializable

@Serializable(with = AndroidChargeStatusSerializer::class)
enum class AndroidChargeStatus(val intValue: Int) {
    UNKNOWN(1),
    CHARGING(2),
    DISCHARGING(3),
    NOT_CHARGING(4),
    FULL_CHARGED(5);

    companion object {
        /**
         * Compares against the entry name, so "CHARGING" matches but "Charging" or null returns
         * null.
         */
        fun fromStringEnum(value: String?): AndroidChargeStatus? =
            entries.find { it.name == value }

        /**
         * Null, 0 or any number above 5 finds no entry and returns null.
         */
        fun fromInt(intValue: Int?): AndroidChargeStatus? =
            entries.find { it.intValue == intValue }
    }
}
