/*
 * Names three kinds of device test, which kotlinx.serialization encodes by their constant names.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable

@Serializable
enum class DeviceTestTypes {
    IOS,
    ANDROID,
    MANUAL
}
