/*
 * A serializable model holding a station id and a device udid, both required when decoding.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable

@Serializable
data class GetDeviceTestLabelValuesRequest(
    val stationId: Int,
    val udid: String,
)
