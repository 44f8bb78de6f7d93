/*
 * Serializable request body that pairs a device identifier string with an integer station id.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable

@Serializable
data class UnlinkStationRequest(val deviceId: String, val stationId: Int)
