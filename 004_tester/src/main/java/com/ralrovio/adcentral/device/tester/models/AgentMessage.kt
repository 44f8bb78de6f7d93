/*
 * Carries message text, tagged with its kind, for serialization.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

@Serializable
data class AgentMessage(
    val message: String,
    val type: AgentMessageType
)
