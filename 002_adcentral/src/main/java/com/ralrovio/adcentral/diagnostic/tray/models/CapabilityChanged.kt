package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.device.tester.models.ExternalDiagnosticTestResult
import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Push message reporting that a station's [capability] changed, optionally
 * carrying the new [value], the related [testId] and the
 * [externalDiagnosticsGeneration].
 */
@Serializable
@SerialName("CapabilityChanged")
data class CapabilityChanged(
    val uuid: String,
    val capability: Capability,
    val value: ExternalDiagnosticTestResult? = null,
    val testId: Int? = null,
    val externalDiagnosticsGeneration: Long? = null,
) : StationPushMessage
