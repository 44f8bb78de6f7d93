/*
 * Groups the Android variant of each device info model with the udid string and an empty-key count
 * into one serializable test-run result.
 */
package com.ralrovio.adcentral.device.tester.models.android

import com.ralrovio.adcentral.device.tester.models.DeviceAccountLocksInfo
import com.ralrovio.adcentral.device.tester.models.DeviceBasicInfo
import com.ralrovio.adcentral.device.tester.models.DeviceBatteryStatusInfo
import com.ralrovio.adcentral.device.tester.models.DeviceCapabilitiesInfo
import com.ralrovio.adcentral.device.tester.models.DeviceInternalDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceStatusInfo
import kotlinx.serialization.Serializable

/**
 * Every property is non-null and has no default, so decoding fails unless all eight fields are
 * present. The property names are the serialized keys, so renaming one changes the format.
 */
@Serializable
data class RunTestResponse(
        val udid: String,
        val basicInfo: DeviceBasicInfo.Android,
        val deviceStatusInfo: DeviceStatusInfo.Android,
        val capabilitiesInfo: DeviceCapabilitiesInfo.Android,
        val batteryStatusInfo: DeviceBatteryStatusInfo.Android,
        val accountLocksInfo: DeviceAccountLocksInfo.Android,
        val internalDiagnosticTestInfo: DeviceInternalDiagnosticsInfo.Android,
        val totalEmptyKeys: Int,
)
