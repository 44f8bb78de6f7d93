/*
 * Holds a station's Wi-Fi network name and password as plain strings.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

data class StationWifiCredentials(
    val ssid: String,
    val password: String
)
