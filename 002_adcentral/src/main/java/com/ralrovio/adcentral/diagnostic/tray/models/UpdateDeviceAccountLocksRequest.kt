/*
 * Serializable request tying account-lock data to one station and test by integer ids.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.device.tester.models.DeviceAccountLocksInfo
import kotlinx.serialization.Serializable

@Serializable
data class UpdateDeviceAccountLocksRequest (
    val stationId: Int,
    val testId: Int,
    val data: DeviceAccountLocksInfo
    )
