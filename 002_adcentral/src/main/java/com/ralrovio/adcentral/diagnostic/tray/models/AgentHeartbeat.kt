/*
 * Station push message with no payload of its own, only the instanceId and sentAt from
 * StationPushMessage.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("AgentHeartbeat")
data class AgentHeartbeat(
    override val instanceId: String,
    override val sentAt: Long,
) : StationPushMessage
