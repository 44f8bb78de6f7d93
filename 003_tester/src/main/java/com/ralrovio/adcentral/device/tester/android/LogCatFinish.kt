package com.ralrovio.adcentral.device.tester.android

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

// Helper function to handle completion of the flow: stops the heartbeat and, if requested, locks the app in the background
internal fun LogCatFinish(
    shouldLockOnCompletion: () -> Boolean,
    heartbeatJob: Ref.ObjectRef<Job?>,
    udid: String,
    testId: String
) {
    // The heartbeat stops whether or not locking follows.
    heartbeatJob.stopHeartbeat()
    if (shouldLockOnCompletion()) {
        // A new scope is not tied to the caller, so this returns without waiting for the lock.
        CoroutineScope(Dispatchers.IO).launch {
            AndroidDeviceTester.lockMobileApp(udid, testId)
        }
    }
}
