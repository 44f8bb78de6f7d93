/*
 * Serializable holder for a user ID, numeric station ID and session ID.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable

@Serializable
data class LinkStationResponse(
    val userId: String,
    val stationId: Int,
    val sessionId: String
)
