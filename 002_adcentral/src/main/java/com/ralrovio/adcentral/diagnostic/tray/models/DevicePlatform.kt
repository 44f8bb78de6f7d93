/*
 * Device platforms, serialized by their exact constant names, so IOS and Android keep their casing
 * on the wire.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable

@Serializable
enum class DevicePlatform {
    IOS,
    Android
}
