/*
 * Serializable request identifying a station by its workspace and station Int ids.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable

@Serializable
data class GetStationSessionStatusRequest(
	val workspaceId: Int,
	val stationId: Int
)
