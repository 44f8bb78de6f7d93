/*
 * Station push message with just a uuid payload.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This serial name, not the class name, tags the type when encoded polymorphically.
 */
@Serializable
@SerialName("MobileAgentUninstalled")
data class MobileAgentUninstalled(val uuid : String) : StationPushMessage
