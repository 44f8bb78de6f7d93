/*
 * Serializable workspace push message signalling that an agent app closed on a station.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.WorkspacePushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name tags this type in polymorphic payloads; instanceId and sentAt may be omitted.
 */
@Serializable
@SerialName("AgentAppClose")
data class AgentAppClose(
    val stationId: Int,
    val instanceId: String? = null,
    val sentAt: Long? = null,
) : WorkspacePushMessage
