/*
 * Request payload that links a device to a station, with user, workspace, code and codeVerifier.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization uses these property names as the encoded field names.
 */
@Serializable
data class LinkStationRequest(
    val code: String,
    val userId: String,
    val workspaceId: Int,
    val stationId: Int,
    val deviceId: String,
    val deviceName: String,
    val codeVerifier: String,
    val operativeSystem: String
)
