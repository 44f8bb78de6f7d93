/*
 * Holds the station and test ids that kotlinx.serialization encodes together as one object.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable

@Serializable
data class CompleteFinalizeTestRequest(
    val stationId: Int,
    val testId: Int,
)
