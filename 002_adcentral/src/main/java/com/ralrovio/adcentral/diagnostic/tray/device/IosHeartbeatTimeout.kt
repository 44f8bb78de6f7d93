/*
 * Encodes the session configuration to JSON once, then sends that text as the iOS heartbeat for up
 * to 30 seconds, returning silently on timeout.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.diagnostic.tray.models.MobileTestSessionConfiguration

import kotlinx.coroutines.withTimeoutOrNull

suspend fun iosHeartbeatTimeout(
    mobileTestSession: MobileTestSessionConfiguration,
    udid: String,
) {
    val message = DeviceManager.JSON.encodeToString(MobileTestSessionConfiguration.serializer(), mobileTestSession)

    withTimeoutOrNull(30_000) {
        iosHeartbeatLoop(udid, message)
    }
}
