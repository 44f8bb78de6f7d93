/*
 * A serializable model pairing a station id with a test id; neither has a default, so both must be
 * present.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable

@Serializable
data class GetExternalDiagnosticsInfo(
    val stationId: Int,
    val testId: Int,
)
