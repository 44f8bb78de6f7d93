package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Push message to reset external diagnostic work for a test, optionally tagged with a generation.
 */
@Suppress("EXTERNAL_SERIALIZATION_ERROR")
@Serializable
@SerialName("ResetExternalDiagnostics")
data class ResetExternalDiagnostics(
    val uuid: String,
    val testId: Int,
    val externalDiagnosticsGeneration: Long? = null,
) : StationPushMessage
