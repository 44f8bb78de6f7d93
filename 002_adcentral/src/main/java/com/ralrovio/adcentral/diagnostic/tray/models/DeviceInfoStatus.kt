/*
 * Stages of reading device information, serialized by their constant names.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable

@Serializable
enum class DeviceInfoStatus {
    DEVICE_CONNECTED,
    WAITING_FOR_PERMISSIONS,
    READING_INFORMATION
}
