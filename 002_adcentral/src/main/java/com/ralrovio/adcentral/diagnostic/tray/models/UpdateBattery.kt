/*
 * Serializable station push message that carries a uuid and a test id.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName sets "UpdateBattery" as this type's label when it is serialized polymorphically as a
 * StationPushMessage.
 */
@Serializable
@SerialName("UpdateBattery")
data class UpdateBattery(
    val uuid: String,
    val testId: Int,
    ) : StationPushMessage
