/*
 * Serializable StationPushMessage variant whose only payload is a uuid string.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Polymorphic encoding labels it with this serial name instead of the fully qualified class name.
 */
@Serializable
@SerialName("UninstallMobileAgent")
data class UninstallMobileAgent(val uuid: String) : StationPushMessage
