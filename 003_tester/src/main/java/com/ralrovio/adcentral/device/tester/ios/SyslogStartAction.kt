package com.ralrovio.adcentral.device.tester.ios

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

private suspend fun SyslogStartAction(
    udid: String,
    testId: String,
    heartbeatJob: Ref.ObjectRef<Job?>,
    heartbeatMessage: String
) {
    // If the handshake throws, neither the heartbeat nor the status check starts.
    IosDeviceTester.handshakeMobileApp(udid, testId)
    startHeartbeat(heartbeatJob, udid, heartbeatMessage)
    // Status check runs in the background so log collection is not held up.
    CoroutineScope(Dispatchers.IO).launch {
        // Not cancelled along with the caller.
        IosDeviceTester.testStatusMobileApp(udid, testId)
    }
}
