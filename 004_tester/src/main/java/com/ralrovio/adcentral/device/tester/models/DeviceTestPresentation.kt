/*
 * Bundles the sections of a device test result into one serializable record and converts it to and
 * from JSON text with the default kotlinx.serialization settings.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class DeviceTestPresentation(
	val deviceInfo: BasicInfoPresentation = BasicInfoPresentation(),
	val deviceStatus: DeviceStatusInfoPresentation = DeviceStatusInfoPresentation(),
	val batteryInfo: BatteryInfoPresentation = BatteryInfoPresentation(),
	val accountLock: AccountLocksInfoPresentation = AccountLocksInfoPresentation(),

	val partsVerification: PartsVerificationInfoPresentation? = PartsVerificationInfoPresentation(),
	val internalDiagnostic: InternalDiagnosticTestsPresentation? = InternalDiagnosticTestsPresentation(),
	val externalDiagnostic: ExternalDiagnosticTestsPresentation? = ExternalDiagnosticTestsPresentation(),
	val advancedDiagnostic: AdvancedDiagnosticTestsPresentation? = AdvancedDiagnosticTestsPresentation(),
	val deviceOptions: DeviceOptionsInfo? = DeviceOptionsInfo(),
	val manualTests: ManualTestsPresentation? = ManualTestsPresentation()
) {
	companion object {

		/**
		 * Default Json makes decoding fail on unknown keys, and it leaves out of the output any
		 * property that equals its default.
		 */
		private val JSON = Json

		fun serialize(data: DeviceTestPresentation): String {
			val serializer = serializer()

			return JSON.encodeToString(serializer, data)
		}

		fun deserialize(json: String): DeviceTestPresentation {
			val serializer = serializer()

			// Missing keys take the constructor defaults, and malformed text throws an exception.
			return JSON.decodeFromString(serializer, json)
		}
	}
}
