package com.ralrovio.adcentral.device.tester.models.android

import android.os.BatteryManager
import kotlinx.serialization.Serializable

@Serializable(with = AndroidBatteryHealthSerializer::class)
enum class AndroidBatteryHealth(val intValue: Int) {
    GOOD(BatteryManager.BATTERY_HEALTH_GOOD),
    OVER_HEAT(BatteryManager.BATTERY_HEALTH_OVERHEAT),
    DEAD(BatteryManager.BATTERY_HEALTH_DEAD),
    OVER_VOLTAGE(BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE),
    UNSPECIFIED_FAILURE(BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE),
    COLD(BatteryManager.BATTERY_HEALTH_COLD);

    companion object {
        /**
         * Matches the constant name, such as "OVER_HEAT", not the platform value; null or an
         * unknown name gives null.
         */
        fun fromStringEnum(value: String?): AndroidBatteryHealth? =
            entries.find { it.name == value }

        /**
         * Matches the BatteryManager code; null or an unlisted code gives null.
         */
        fun fromInt(intValue: Int?): AndroidBatteryHealth? =
            entries.find { it.intValue == intValue }
    }
}
