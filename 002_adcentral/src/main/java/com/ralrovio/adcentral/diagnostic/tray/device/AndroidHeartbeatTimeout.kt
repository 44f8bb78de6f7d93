/*
 * Runs the Android heartbeat loop for at most 30 seconds, then returns quietly on timeout.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import kotlinx.coroutines.withTimeoutOrNull

suspend fun androidHeartbeatTimeout(
    udid: String,
    heartbeatMessage: String,
) {
    withTimeoutOrNull(30_000) {
        androidHeartbeatLoop(udid, heartbeatMessage)
    }
}
