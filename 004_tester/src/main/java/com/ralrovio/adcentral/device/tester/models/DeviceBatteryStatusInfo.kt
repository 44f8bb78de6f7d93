/*
 * Models a device's battery readings as a sealed, kotlinx-serializable hierarchy with one subclass
 * per source, chosen on decode by the serial names "Ios", "Manual" and "Android". The base
 * declares the shared readings, and each subclass overrides them and adds its own fields. The iOS
 * and Android variants derive a three-valued health verdict by putting per-field checks in a list
 * and reducing it.
 */
package com.ralrovio.adcentral.device.tester.models

import com.ralrovio.adcentral.device.tester.models.android.AndroidBatteryHealth
import com.ralrovio.adcentral.device.tester.models.android.AndroidBatteryHealthSerializer
import com.ralrovio.adcentral.device.tester.models.android.AndroidChargeStatus
import com.ralrovio.adcentral.device.tester.models.android.AndroidChargeStatusSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class DeviceBatteryStatusInfo {
    /**
     * Every field is nullable with a null default in the subclasses, so a payload that lacks any
     * key still decodes.
     */
    abstract val temperature: Int?
    abstract val batteryLevel: Int?
    abstract val lastUpdated: String?

    @Serializable
    @SerialName("Ios")
    data class IOS(
        override val temperature: Int? = null,
        override val batteryLevel: Int? = null,
        val chargeTimes: Int? = null,
        override val lastUpdated: String? = null,
        val chargeMode: Boolean? = null,
        val batteryHealth: Int? = null,
    ) : DeviceBatteryStatusInfo() {
        // true when every known check passes, null when any check lacks data, otherwise false
        val status: Boolean?
            get() = listOf(
                batteryHealth?.let { it in 85..100 },
                temperature?.let { it <= 40_00 },
                chargeTimes?.let { it > 0 || (it == 0 && batteryHealth == 100) },
            ).run {
                // The null test runs before the false test, so a missing reading hides a failing
                // one. For example, health 70, temperature null and chargeTimes 3 give [false,
                // null, true], which yields null rather than false.
                when {
                    all { it == true } -> true
                    any { it == null } -> null
                    any { it == false } -> false
                    else -> null
                }
            }
    }

    /**
     * Carries raw readings only; unlike the other two variants it computes no status.
     */
    @Serializable
    @SerialName("Manual")
    data class Manual(
        override val temperature: Int? = null,
        override val batteryLevel: Int? = null,
        val chargeTimes: Int? = null,
        val maximumCapacity: Int? = null,
        override val lastUpdated: String? = null,
        val charging: Boolean? = null,
        val batteryHealth: Int? = null,
    ) : DeviceBatteryStatusInfo()

    /**
     * Battery level is read from and written to the key "level", and charge status and health go
     * through their own serializers.
     */
    @Serializable
    @SerialName("Android")
    data class Android(
        override val temperature: Int? = null,
        @SerialName("level") override val batteryLevel: Int? = null,
        val maximumCapacity: Int? = null,
        override val lastUpdated: String? = null,
        @Serializable(AndroidChargeStatusSerializer::class)
        val status: AndroidChargeStatus? = null,
        @Serializable(AndroidBatteryHealthSerializer::class)
        val health: AndroidBatteryHealth? = null,
    ) : DeviceBatteryStatusInfo() {
        // true when every known check passes, null when any check lacks data, otherwise false
        @get:JvmName("getStatus_2")
        val overallStatus: Boolean?
            get() = listOf(
                health?.let { it == AndroidBatteryHealth.GOOD },
                temperature?.let { it <= 40_00 },
            ).run {
                // This is the same reduction as the iOS variant: health GOOD with temperature 4100
                // gives [true, false] and so false, while a null health gives null.
                when {
                    all { it == true } -> true
                    any { it == null } -> null
                    any { it == false } -> false
                    else -> null
                }
            }
    }
}
