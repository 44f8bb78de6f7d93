package com.ralrovio.adcentral.device.tester.android

import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

// Helper function to stop the heartbeat
internal fun LogCatHeartbeatStop(
    heartbeatJob: Ref.ObjectRef<Job?>
) {
    // Takes the Ref holder rather than a Job, so it reaches whatever job the holder holds now.
    heartbeatJob.stopHeartbeat()
}
