/*
 * Push message telling the station to update internal diagnostics for a given uuid and test id.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name keeps the encoded type label stable if the class is renamed.
 */
@Serializable
@SerialName("UpdateInternalDiagnostics")
internal data class UpdateInternalDiagnostics(
    val uuid: String,
    val testId: Int,
) : StationPushMessage
