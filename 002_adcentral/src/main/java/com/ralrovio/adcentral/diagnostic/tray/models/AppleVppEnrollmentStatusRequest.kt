/*
 * Same two fields as AppleVppAssignRequest, but a separate serializable type for status lookups.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable

@Serializable
data class AppleVppEnrollmentStatusRequest(
    val stationId: Int,
    val serialNumber: String
)
