/*
 * Builds station Wi-Fi credentials only when both the SSID and the password are non-null and not
 * blank. Otherwise it returns null.
 */
@file:JvmName("StationWifiCredentialsKt")

package com.ralrovio.adcentral.diagnostic.tray.device

fun plaintextStationWifiCredentials(ssid: String?, password: String?): StationWifiCredentials? {
    if (ssid.isNullOrBlank() || password.isNullOrBlank()) return null
    return StationWifiCredentials(ssid = ssid, password = password)
}
