/*
 * Serializable payload naming a station, test, uuid and operation; result defaults to null when it
 * is left out.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable

@Serializable
data class DeviceWipeOperationRequest(
    val stationId: Int,
    val testId: Int,
    val uuid: String,
    val operationId: String,
    val result: String? = null
)
