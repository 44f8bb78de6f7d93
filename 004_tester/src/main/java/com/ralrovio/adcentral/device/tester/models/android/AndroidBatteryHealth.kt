/*
 * Battery health states, each tied to the integer that AndroidBatteryHealthSerializer writes and
 * reads back.
 */
package com.ralrovio.adcentral.device.tester.models.android

import kotlinx.serialization.Serializable

@Serializable(with = AndroidBatteryHealthSerializer::class)
enum class AndroidBatteryHealth(val intValue: Int) {
    GOOD(2),
    OVER_HEAT(3),
    DEAD(4),
    OVER_VOLTAGE(5),
    UNSPECIFIED_FAILURE(6),
    COLD(7);

    companion object {
        /**
         * Matches the exact entry name, for example "OVER_HEAT". Any other text or null returns
         * null.
         */
        fun fromStringEnum(value: String?): AndroidBatteryHealth? =
            entries.find { it.name == value }

        /**
         * Null or an unlisted number such as 1 returns null.
         */
        fun fromInt(intValue: Int?): AndroidBatteryHealth? =
            entries.find { it.intValue == intValue }
    }
}
