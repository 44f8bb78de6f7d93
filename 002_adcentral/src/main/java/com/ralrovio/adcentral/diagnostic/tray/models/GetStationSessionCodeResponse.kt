/*
 * Serializable model holding the single code string returned for a station session.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable

@Serializable
data class GetStationSessionCodeResponse(
	val code: String,
)
