/*
 * Stops the heartbeat held in the shared job reference, then locks the mobile app for the device
 * and test only when the predicate allows.
 */
package com.ralrovio.adcentral.device.tester.ios

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

private suspend fun SyslogCompletionHandler(
    shouldLockOnCompletion: () -> Boolean,
    heartbeatJob: Ref.ObjectRef<Job?>,
    udid: String,
    testId: String
) {
    stopHeartbeat(heartbeatJob)
    val shouldLock = shouldLockOnCompletion()
    if (shouldLock) {
        // A fresh scope means the caller neither waits for the lock call nor sees its failures.
        CoroutineScope(Dispatchers.IO).launch {
            IosDeviceTester.lockMobileApp(udid, testId)
        }
    }
}
