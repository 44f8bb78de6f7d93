/*
 * Serializable StationPushMessage variant that carries a uuid string together with an integer
 * testId.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This explicit serial name keeps the polymorphic type label the same if the class is moved or
 * renamed.
 */
@Serializable
@SerialName("UpdateAccountLocks")
data class UpdateAccountLocks(val uuid: String, val testId: Int) : StationPushMessage
