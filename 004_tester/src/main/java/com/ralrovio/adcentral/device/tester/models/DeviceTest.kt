/*
 * Models one device test result as a sealed hierarchy with iOS, Android and manual variants, each
 * a serializable set of optional info sections. The serial names act as the class discriminator,
 * so decoding picks the variant from the JSON alone. The iOS variant also derives version-gated
 * flags from the OS version string in its basic info. The companion converts any variant to and
 * from JSON with the default Json instance.
 */
package com.ralrovio.adcentral.device.tester.models

import com.ralrovio.adcentral.device.tester.models.ios.DeviceModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
sealed class DeviceTest {

    @Serializable
    @SerialName("RunTestResponse")
    data class IOS(
        val udid: String,
        val basicInfo: DeviceBasicInfo.IOS? = null,
        val deviceStatusInfo: DeviceStatusInfo.IOS? = null,
        val capabilitiesInfo: DeviceCapabilitiesInfo.IOS? = null,
        val accountLocksInfo: DeviceAccountLocksInfo.IOS? = null,
        val batteryStatusInfo: DeviceBatteryStatusInfo.IOS? = null,
        val partsVerificationInfo: DevicePartsVerificationInfo? = null,
        val deviceOptionsInfo: DeviceOptionsInfo? = null,
        val internalDiagnosticTestInfo: DeviceInternalDiagnosticsInfo.IOS? = null,
        val externalDiagnosticTestInfo: DeviceExternalDiagnosticsInfo.IOS? = null,
        val advancedDiagnosticsInfo: DeviceAdvancedDiagnosticsInfo? = null,
        val deviceManualTestsInfo: DeviceManualDiagnosticsInfo.IOS? = null,
        val totalEmptyKeys: Int? = null
    ) : DeviceTest() {
        companion object

        /**
         * The major version is the text before the first dot, so "16.2" gives 16 and returns true.
         * A null osVersion returns null, while a non-numeric leading part makes toInt throw
         * NumberFormatException.
         */
        fun deviceHasNoisyLog(basicInfo: DeviceBasicInfo.IOS) : Boolean? {
            val majorVersion = basicInfo.osVersion?.split(".")?.first()?.toInt()
            return majorVersion?.let {
                it > 15
            }
        }

        /**
         * This is true from major version 13 upward, so "13.0" gives true and "12.5" gives false.
         */
        fun skipWifiRequired(basicInfo: DeviceBasicInfo.IOS) : Boolean? {
            val majorVersion = basicInfo.osVersion?.split(".")?.first()?.toInt()
            return majorVersion?.let {
                it > 12
            }
        }

        /**
         * For any parsed version this gives the opposite of skipWifiRequired, being true only
         * below 13.
         */
        fun skipAfterActivation(basicInfo: DeviceBasicInfo.IOS) : Boolean? {
            val majorVersion = basicInfo.osVersion?.split(".")?.first()?.toInt()
            return majorVersion?.let {
                it < 13
            }
        }

        fun hasServiceDeprecated(basicInfo: DeviceBasicInfo.IOS) : Boolean? {
            val iOSVersion = basicInfo.osVersion
            val majorVersion = iOSVersion?.split(".")?.first()?.toInt()
            val minorVersion = iOSVersion?.split(".")?.getOrNull(1)?.toIntOrNull()
            // Both parts must parse, so "17" with no minor part yields null rather than false.
            // "17.4" gives true, "17.3" gives false, and "18.0" gives true through the second
            // clause.
            return if (majorVersion != null && minorVersion != null) {
                (majorVersion >= 17 && minorVersion >= 4) || majorVersion > 17
            } else {
                null
            }
        }

        fun isUnsupportedDevice(basicInfo: DeviceBasicInfo.IOS) : Boolean? {
            val majorVersion = basicInfo.osVersion?.split(".")?.first()?.toInt()
            val deviceModel = basicInfo.modelNumber?.let { DeviceModel.fromString(it) }
            // A model that does not resolve counts as older here. isUnknownDevice alone already
            // makes the result true whenever the version parses.
            val isOlderDevice = when (deviceModel) {
                DeviceModel.IPHONE_SE_1GEN,
                DeviceModel.IPHONE_6_PLUS,
                DeviceModel.IPHONE_6,
                DeviceModel.IPHONE_5S,
                null -> true
                else -> false
            }
            val isUnknownDevice = deviceModel == null
            // For example, an IPHONE_6 on "11.4" gives true and on "12.0" gives false. An
            // unrecognised model on "16.0" gives true.
            return majorVersion?.let {
                (it < 12 && isOlderDevice) || isUnknownDevice
            }
        }
    }

    @Serializable
    @SerialName("RunTestAndroidResponse")
    data class Android(
        val udid: String,
        val basicInfo: DeviceBasicInfo.Android? = null,
        val deviceStatusInfo: DeviceStatusInfo.Android? = null,
        val capabilitiesInfo: DeviceCapabilitiesInfo.Android? = null,
        val accountLocksInfo: DeviceAccountLocksInfo.Android? = null,
        val batteryStatusInfo: DeviceBatteryStatusInfo.Android? = null,
        val internalDiagnosticTestInfo: DeviceInternalDiagnosticsInfo.Android? = null,
        val externalDiagnosticTestInfo: DeviceExternalDiagnosticsInfo.Android? = null,
        val advancedDiagnosticsInfo: DeviceAdvancedDiagnosticsInfo? = null,
        val deviceManualTestsInfo: DeviceManualDiagnosticsInfo.Android? = null,
        val totalEmptyKeys: Int? = null
    ) : DeviceTest() {
        companion object
    }

    @Serializable
    @SerialName("ManualTestResponse")
    data class Manual(
        val basicInfo: DeviceBasicInfo.Manual? = null,
        val deviceStatusInfo: DeviceStatusInfo.Manual? = null,
        val batteryStatusInfo: DeviceBatteryStatusInfo.Manual? = null,
        val accountLocksInfo: DeviceAccountLocksInfo.Manual? = null
    ) : DeviceTest() {
        companion object
    }

    companion object {
        private val JSON = Json

        /**
         * serializer() here is the sealed class's polymorphic serializer, so the output carries
         * the variant's serial name under the default discriminator key "type".
         */
        fun serialize(data: DeviceTest): String {
            return JSON.encodeToString(serializer(), data)
        }

        /**
         * Malformed JSON or an unknown discriminator makes decodeFromString throw rather than
         * return null.
         */
        fun deserialize(json: String): DeviceTest {
            return JSON.decodeFromString(serializer(), json)
        }
    }
}
