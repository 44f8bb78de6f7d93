/*
 * Station push message for a failed mobile agent install, keyed by uuid.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("MobileAgentInstallFailed")
data class MobileAgentInstallFailed(
    val uuid: String,
    val message: String? = null
) : StationPushMessage
