/*
 * Holds one device's test results in one of three states and converts them to and from JSON. Part
 * collects sections as they arrive, with every section optional. It then becomes either Success,
 * which needs the eight core sections, or Error, which keeps whatever is present. The sealed
 * parent lets the companion encode any state and decode it back as the right subclass.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
sealed class DeviceTestSkeleton {
    /**
     * udid is the only property that is non-null in every subclass, so each state is tied to a
     * device even when no section has arrived yet.
     */
    abstract val udid: String
    abstract val basicInfo: DeviceBasicInfo.IOS?
    abstract val deviceStatusInfo: DeviceStatusInfo.IOS?
    abstract val capabilitiesInfo: DeviceCapabilitiesInfo.IOS?
    abstract val accountLocksInfo: DeviceAccountLocksInfo.IOS?
    abstract val batteryStatusInfo: DeviceBatteryStatusInfo.IOS?
    abstract val partsVerificationInfo: DevicePartsVerificationInfo?
    abstract val internalDiagnosticTestInfo: DeviceInternalDiagnosticsInfo.IOS?
    abstract val deviceOptionsInfo: DeviceOptionsInfo?
    abstract val externalDiagnosticTestInfo: DeviceExternalDiagnosticsInfo.IOS?
    abstract val deviceManualTestsInfo: DeviceManualDiagnosticsInfo.IOS?

    @Serializable
    data class Success(
        override val udid: String,
        override val basicInfo: DeviceBasicInfo.IOS,
        override val deviceStatusInfo: DeviceStatusInfo.IOS,
        override val capabilitiesInfo: DeviceCapabilitiesInfo.IOS,
        override val accountLocksInfo: DeviceAccountLocksInfo.IOS,
        override val batteryStatusInfo: DeviceBatteryStatusInfo.IOS,
        override val partsVerificationInfo: DevicePartsVerificationInfo,
        override val internalDiagnosticTestInfo: DeviceInternalDiagnosticsInfo.IOS,
        override val deviceOptionsInfo: DeviceOptionsInfo,
        override val externalDiagnosticTestInfo: DeviceExternalDiagnosticsInfo.IOS,
        override val deviceManualTestsInfo: DeviceManualDiagnosticsInfo.IOS
    ) : DeviceTestSkeleton()

    /**
     * Every section defaults to null, so a Part can start from just a udid and gain sections one
     * by one through the data-class copy().
     */
    @Serializable
    data class Part(
        override val udid: String,
        override val basicInfo: DeviceBasicInfo.IOS? = null,
        override val deviceStatusInfo: DeviceStatusInfo.IOS? = null,
        override val capabilitiesInfo: DeviceCapabilitiesInfo.IOS? = null,
        override val accountLocksInfo: DeviceAccountLocksInfo.IOS? = null,
        override val batteryStatusInfo: DeviceBatteryStatusInfo.IOS? = null,
        override val partsVerificationInfo: DevicePartsVerificationInfo? = null,
        override val internalDiagnosticTestInfo: DeviceInternalDiagnosticsInfo.IOS? = null,
        override val deviceOptionsInfo: DeviceOptionsInfo? = null,
        override val externalDiagnosticTestInfo: DeviceExternalDiagnosticsInfo.IOS? = null,
        override val deviceManualTestsInfo: DeviceManualDiagnosticsInfo.IOS? = null
    ) : DeviceTestSkeleton() {
        // External and manual test results are optional; toSuccess() fills them with empty results.
        val isSuccess: Boolean get() = basicInfo != null &&
                deviceStatusInfo != null &&
                capabilitiesInfo != null &&
                accountLocksInfo != null &&
                batteryStatusInfo != null &&
                partsVerificationInfo != null &&
                internalDiagnosticTestInfo != null &&
                deviceOptionsInfo != null

        // The eight core sections are asserted non-null with !!, so calling this while isSuccess
        // is false throws NullPointerException. Check isSuccess first. A missing external or
        // manual section becomes a new empty instance instead.
        fun toSuccess() = Success(
            udid,
            basicInfo!!,
            deviceStatusInfo!!,
            capabilitiesInfo!!,
            accountLocksInfo!!,
            batteryStatusInfo!!,
            partsVerificationInfo!!,
            internalDiagnosticTestInfo!!,
            deviceOptionsInfo!!,
            externalDiagnosticTestInfo ?: DeviceExternalDiagnosticsInfo.IOS(),
            deviceManualTestsInfo ?: DeviceManualDiagnosticsInfo.IOS()
        )

        // No check is made here: every section is carried over as it stands, nulls included, so an
        // Error shows exactly which sections were missing.
        fun toError() = Error(
            udid,
            basicInfo,
            deviceStatusInfo,
            capabilitiesInfo,
            accountLocksInfo,
            batteryStatusInfo,
            partsVerificationInfo,
            internalDiagnosticTestInfo,
            deviceOptionsInfo,
            externalDiagnosticTestInfo,
            deviceManualTestsInfo
        )
    }

    /**
     * Unlike Part, this class has no default values, so every section must be passed explicitly,
     * even when it is null.
     */
    @Serializable
    data class Error(
        override val udid: String,
        override val basicInfo: DeviceBasicInfo.IOS?,
        override val deviceStatusInfo: DeviceStatusInfo.IOS?,
        override val capabilitiesInfo: DeviceCapabilitiesInfo.IOS?,
        override val accountLocksInfo: DeviceAccountLocksInfo.IOS?,
        override val batteryStatusInfo: DeviceBatteryStatusInfo.IOS?,
        override val partsVerificationInfo: DevicePartsVerificationInfo?,
        override val internalDiagnosticTestInfo: DeviceInternalDiagnosticsInfo.IOS?,
        override val deviceOptionsInfo: DeviceOptionsInfo?,
        override val externalDiagnosticTestInfo: DeviceExternalDiagnosticsInfo.IOS?,
        override val deviceManualTestsInfo: DeviceManualDiagnosticsInfo.IOS?
    ) : DeviceTestSkeleton()

    companion object {
        /**
         * This is the default Json instance. With its default settings, unknown keys make decoding
         * fail, and Part fields still equal to their null defaults are left out of the output.
         */
        private val JSON = Json

        /**
         * The declared type is the sealed parent, so the polymorphic serializer is used. It adds a
         * "type" field naming the concrete subclass.
         */
        fun serialize(data: DeviceTestSkeleton): String = JSON.encodeToString(data)

        /**
         * The "type" field chooses which subclass is built. Malformed JSON or an unknown type name
         * throws a SerializationException.
         */
        fun deserialize(json: String): DeviceTestSkeleton = JSON.decodeFromString(json)
    }
}
