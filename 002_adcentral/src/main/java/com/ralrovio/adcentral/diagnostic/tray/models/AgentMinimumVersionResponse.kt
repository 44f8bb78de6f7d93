/*
 * Serializable response holding a single field, minAgentVersion, kept as a string and not parsed.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable

@Serializable
data class AgentMinimumVersionResponse(
    val minAgentVersion: String,
)
