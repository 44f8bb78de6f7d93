/*
 * Push message that reports a free-form status string for one uuid, test and external diagnostics
 * generation.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name is what kotlinx.serialization writes as the type discriminator when this
 * is encoded polymorphically, so renaming the class does not change it.
 */
@Serializable
@SerialName("ExternalDiagnosticsReadiness")
data class ExternalDiagnosticsReadiness(
    val uuid: String,
    val testId: Int,
    val externalDiagnosticsGeneration: Long,
    val status: String
) : StationPushMessage
