/*
 * Station push message for a successful mobile agent install, carrying only its uuid.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("MobileAgentInstalled")
data class MobileAgentInstalled(
    val uuid: String
) : StationPushMessage
