/*
 * Station push message carrying a list of uuids, plus the instanceId and sentAt that
 * StationPushMessage declares.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName fixes the serialized type name, so renaming the class doesn't change the encoded
 * form.
 */
@Serializable
@SerialName("AgentDevicesDisconnected")
data class AgentDevicesDisconnected(
    val uuids: List<String>,
    override val instanceId: String,
    override val sentAt: Long,
) : StationPushMessage
