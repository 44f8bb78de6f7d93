/*
 * Cancels the given heartbeat job for an Android device, printing a ready message only in
 * non-production builds.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.diagnostic.tray.BuildKonfig

import kotlinx.coroutines.Job

internal fun androidResetWatcher(
    udid: String,
    heartbeatBridge: Job
) {
    if (!BuildKonfig.isProd) {
        println("Android reset watcher ready -> udid=$udid")
    }

    heartbeatBridge.cancel()
}
