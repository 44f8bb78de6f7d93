/*
 * Push message that carries a station number, an instance identifier and a send time.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.WorkspacePushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * As a WorkspacePushMessage, polymorphic serialization tags this class with the name
 * "AgentPresence".
 */
@Serializable
@SerialName("AgentPresence")
data class AgentPresence(
    val stationId: Int,
    val instanceId: String,
    val sentAt: Long,
) : WorkspacePushMessage
