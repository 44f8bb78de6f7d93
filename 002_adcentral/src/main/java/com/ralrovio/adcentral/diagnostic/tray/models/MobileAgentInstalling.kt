/*
 * Serializable station push message carrying only a uuid string.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name stays the same if the class is renamed.
 */
@Serializable
@SerialName("MobileAgentInstalling")
data class MobileAgentInstalling(val uuid : String) : StationPushMessage
