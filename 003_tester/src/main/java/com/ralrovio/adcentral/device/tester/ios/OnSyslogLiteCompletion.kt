/*
 * Stops the heartbeat job held in the shared reference, then starts syslogLiteLock for the given
 * udid and testId, but only when the predicate returns true.
 */
package com.ralrovio.adcentral.device.tester.ios

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<String>.onSyslogLiteCompletion(
    shouldLockOnCompletion: () -> Boolean,
    heartbeatJob: Ref.ObjectRef<Job?>,
    udid: String,
    testId: String,
    cause: Throwable?
) {
    stopHeartbeat(heartbeatJob)
    if (shouldLockOnCompletion()) {
        // The new IO scope has no parent job, so this function returns without waiting for the
        // lock, and cancelling the caller does not cancel it.
        CoroutineScope(Dispatchers.IO).launch {
            syslogLiteLock(udid, testId)
        }
    }
}
