/*
 * Streams an Android device's logcat into this producer scope while a background job pings the app
 * every second. That job is held in a shared reference: it starts when the inner logcat flow
 * starts and is cancelled when that flow completes. Each line goes to logCat along with a data
 * logger.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.isAndroidLogStreamData
import com.ralrovio.adcentral.device.tester.models.android.LogCatEvent
import com.ralrovio.adcentral.device.tester.withStreamReadiness
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlin.jvm.internal.Ref

internal suspend fun ProducerScope<LogCatEvent>.logCatBody(
    udid: String,
    onReady: suspend () -> Unit,
    heartbeatMessage: String,
    testId: String,
    shouldLockOnCompletion: () -> Boolean
) {
    // A blank udid is rejected before any stream or heartbeat starts.
    if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

    // onStart and both completion handlers share this reference to cancel the same job; null means
    // no heartbeat is running.
    val heartbeatJob = Ref.ObjectRef<Job?>()
    // Failures are written to the logger as a stack trace before being rethrown
    useDataLogger("ExternalDiagnosticsTestsInfoRequest") { dataLogger ->
        AndroidDeviceTester.retryAdbStream(
            AndroidDeviceTester.adbLogCat(udid)
                .withStreamReadiness(
                    ::isAndroidLogStreamData,
                    onReady
                )
                .onStart {
                    heartbeatJob.startHeartbeat(udid, heartbeatMessage)
                }
                .onCompletion { heartbeatJob.stopHeartbeat() },
            "logcat",
            udid
        )
            .onCompletion {
                // When the whole stream ends and the caller asks for it, the heartbeat stops
                // before the failure callback, if one is set, gets the udid and test id.
                if (shouldLockOnCompletion()) {
                    heartbeatJob.stopHeartbeat()
                    AndroidDeviceTester.heartbeatFailureCallback?.invoke(udid, testId)
                }
            }
            .collect { value ->
                logCat(udid, value, heartbeatMessage, dataLogger)
            }
    }
}

internal fun Ref.ObjectRef<Job?>.startHeartbeat(
    udid: String,
    heartbeatMessage: String
) {
    // Cancelling any earlier job first stops a restarted stream from leaving two heartbeats
    // running.
    element?.cancel()
    element = CoroutineScope(Dispatchers.IO).launch {
        while (isActive) {
            delay(1000)
            AndroidDeviceTester.heartBeatMobileApp(udid, heartbeatMessage)
        }
    }
}

internal fun Ref.ObjectRef<Job?>.stopHeartbeat() {
    element?.cancel()
    element = null
}
