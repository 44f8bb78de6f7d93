/*
 * Serializable station push message that carries one device uuid and uses ActivatingDevice as its
 * polymorphic serial name.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ActivatingDevice")
data class ActivatingDevice(val uuid: String) : StationPushMessage
