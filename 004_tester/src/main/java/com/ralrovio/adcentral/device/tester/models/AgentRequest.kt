/*
 * Serializable request that pairs a message string with its AgentRequestType kind.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

@Serializable
data class AgentRequest(
    val message: String,
    val type: AgentRequestType
)
