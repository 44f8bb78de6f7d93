/*
 * Serializable station push message that pairs a device uuid, test id and test type with advanced
 * diagnostics data, using AdvancedDiagnosticsSync as its serial name.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.device.tester.models.DeviceAdvancedDiagnosticsInfo
import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because clearMissingTesting defaults to false, a payload that omits it still decodes.
 */
@Serializable
@SerialName("AdvancedDiagnosticsSync")
data class AdvancedDiagnosticsSync(
  val uuid: String,
  val testId: Int,
  val testType: DeviceTestTypes,
  val data: DeviceAdvancedDiagnosticsInfo,
  val clearMissingTesting: Boolean = false
) : StationPushMessage
