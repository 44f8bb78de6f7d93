/*
 * Starts a test on a device: it handshakes with the mobile app, then starts the heartbeat through
 * the supplied job getter and setter.
 */
package com.ralrovio.adcentral.device.tester.ios

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Suppress("WeakerAccess")
internal suspend fun syslogLiteOnStart(udid: String, testId: String, heartbeatJob: () -> Job?, setHeartbeatJob: (Job?) -> Unit, heartbeatMessage: String) {
    IosDeviceTester.handshakeMobileApp(udid, testId)
    startHeartbeat(heartbeatJob, setHeartbeatJob, udid, heartbeatMessage)
    // Runs the status request on a new IO scope, so the caller returns without waiting for it; the
    // launched job is not kept or cancelled here.
    CoroutineScope(Dispatchers.IO).launch {
        IosDeviceTester.testStatusMobileApp(udid, testId)
    }
}
