package com.ralrovio.adcentral.device.tester.android

import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

// Helper function to handle starting the flow: unlocks the app, reports the test status, then starts the heartbeat
internal suspend fun LogCatStart(
    udid: String, heartbeatMessage: String, testId: String, heartbeatJob: Ref.ObjectRef<Job?>
) {
    AndroidDeviceTester.unlockMobileApp(udid, heartbeatMessage)
    // Heartbeat starts last, so it never runs if unlocking or status reporting throws.
    AndroidDeviceTester.testStatusMobileApp(udid, testId)
    heartbeatJob.startHeartbeat(udid, heartbeatMessage)
}
