package com.ralrovio.adcentral.device.tester.models.android

import android.os.BatteryManager
import kotlinx.serialization.Serializable

@Serializable(with = AndroidChargeStatusSerializer::class)
enum class AndroidChargeStatus(val intValue: Int) {
    UNKNOWN(BatteryManager.BATTERY_STATUS_UNKNOWN),
    CHARGING(BatteryManager.BATTERY_STATUS_CHARGING),
    DISCHARGING(BatteryManager.BATTERY_STATUS_DISCHARGING),
    NOT_CHARGING(BatteryManager.BATTERY_STATUS_NOT_CHARGING),
    FULL_CHARGED(BatteryManager.BATTERY_STATUS_FULL);

    companion object {
        /**
         * Matches the constant name, such as "FULL_CHARGED"; null or an unknown name gives null.
         */
        fun fromStringEnum(value: String?): AndroidChargeStatus? =
            entries.find { it.name == value }

        /**
         * Matches the BatteryManager status code; null or an unlisted code gives null.
         */
        fun fromInt(intValue: Int?): AndroidChargeStatus? =
            entries.find { it.intValue == intValue }
    }
}
