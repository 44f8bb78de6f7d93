/*
 * A StationPushMessage variant telling a station to install the mobile agent, identified by a
 * uuid.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("InstallMobileAgent")
data class InstallMobileAgent(
	val uuid: String,
) : StationPushMessage
