/*
 * Serializable payload pairing a station id with a serial number; both fields are required.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable

@Serializable
data class AppleVppAssignRequest(
    val stationId: Int,
    val serialNumber: String
)
