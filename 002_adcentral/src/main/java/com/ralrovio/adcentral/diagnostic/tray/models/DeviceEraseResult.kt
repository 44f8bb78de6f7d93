/*
 * Push message carrying the factory-reset outcome for the device identified by uuid.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.device.tester.models.FactoryResetState
import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Renaming or moving the class leaves the wire type tag unchanged.
 */
@Serializable
@SerialName("DeviceEraseResult")
data class DeviceEraseResult(val uuid: String, val result: FactoryResetState) : StationPushMessage
