/*
 * Streams an iOS device's syslog as SyslogEvent values into a producer channel: it runs the
 * tester's SysLog command, reports readiness once log data appears, and hands each line to
 * SyslogEventCollector. On start it handshakes with the mobile app, starts a once-a-second
 * heartbeat and fires a status request. On any completion it may lock the app and always stops the
 * heartbeat. Failures are logged, the logger is closed, and only then the failure is rethrown. The
 * heartbeat helpers take the job holder either as lambdas or as a Ref.ObjectRef, so a local var or
 * a shared ref can own the single running loop.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.android.DataLogger
import com.ralrovio.adcentral.device.tester.isIosLogStreamData
import com.ralrovio.adcentral.device.tester.models.ios.IosDeviceTesterRequest
import com.ralrovio.adcentral.device.tester.models.ios.SyslogEvent
import com.ralrovio.adcentral.device.tester.withStreamReadiness
import com.ralrovio.adcentral.util.resources.CommandRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlin.jvm.internal.Ref

internal suspend fun ProducerScope<SyslogEvent>.syslog(udid: String,
    onReady: suspend () -> Unit,
    testId: String,
    heartbeatMessage: String,
    shouldLockOnCompletion: () -> Boolean
) {
    // Rejects a blank udid before any command is started.
    require(udid.isNotBlank()) { "udid cannot be blank" }
    val request = IosDeviceTesterRequest.SysLog(IosDeviceTesterInternal.currentProcessId, udid)
    val command = IosDeviceTester.createCommand(request)
    // Mutable holders given to the collector, so what it stores in them outlives a single line.
    val accessoryName = Ref.ObjectRef<String>()
    val accessoryConnectionType = Ref.ObjectRef<String>()
    // Null until onStart launches the heartbeat, and null again after onCompletion stops it.
    var heartbeatJob: Job? = null

    val logger = DataLogger("ExternalDiagnosticsTestsInfoRequest")
    var failure: Throwable? = null
    try {
        CommandRunner.run(command)
            .withStreamReadiness(::isIosLogStreamData, onReady)
            .onStart {
                // The handshake is awaited before the heartbeat starts.
                IosDeviceTester.handshakeMobileApp(udid, testId)
                // The heartbeat job lives in a local var, so it is passed as getter and setter
                // lambdas.
                startHeartbeat(
                    heartbeatJob = { heartbeatJob },
                    setHeartbeatJob = { heartbeatJob = it },
                    udid = udid,
                    heartbeatMessage = heartbeatMessage
                )
                // Runs in its own scope and is not awaited, so collection starts without waiting
                // for the status call.
                CoroutineScope(Dispatchers.IO).launch {
                    IosDeviceTester.testStatusMobileApp(udid, testId)
                }
            }
            .onCompletion {
                // Runs on normal, failed or cancelled completion; the lock request is sent before
                // the heartbeat stops.
                try {
                    if (shouldLockOnCompletion()) IosDeviceTester.lockMobileApp(udid, testId)
                } finally {
                    stopHeartbeat(heartbeatJob = { heartbeatJob }, clearHeartbeatJob = { heartbeatJob = null })
                }
            }
            // Each line goes through the syslog line parser, which sends its events on this channel.
            .collect(SyslogEventCollector(this, accessoryName, accessoryConnectionType, udid, heartbeatMessage, logger))
    } catch (t: Throwable) {
        logger.log(t.stackTraceToString())
        failure = t
    } finally {
        // A failure while closing is attached to an earlier failure instead of replacing it
        try {
            logger.close()
        } catch (closeError: Throwable) {
            val earlier = failure
            // E.g. a collect failure plus a close failure rethrows the collect failure with the
            // close error suppressed; a close failure alone is rethrown itself.
            if (earlier == null) failure = closeError else earlier.addSuppressed(closeError)
        }
    }
    // A failure is rethrown only after the logger is closed, so awaitClose is reached only on
    // success.
    failure?.let { throw it }
    // Keeps the producer open until the channel is closed or the collector cancels.
    awaitClose()
}

@Suppress("WeakerAccess")
internal fun startHeartbeat(
    heartbeatJob: () -> Job?,
    setHeartbeatJob: (Job?) -> Unit,
    udid: String,
    heartbeatMessage: String
) {
    // Cancels any earlier loop so one holder never drives two heartbeats.
    heartbeatJob()?.cancel()
    setHeartbeatJob(
        CoroutineScope(Dispatchers.IO).launch {
            // isActive turns false on cancel, and delay also throws on cancel, so the loop ends
            // within one pass.
            while (isActive) {
                IosDeviceTester.heartBeatMobileApp(udid, heartbeatMessage)
                // One heartbeat per second until the job is cancelled.
                delay(1000)
            }
        }
    )
}

@Suppress("WeakerAccess")
internal fun stopHeartbeat(
    heartbeatJob: () -> Job?,
    clearHeartbeatJob: () -> Unit
) {
    heartbeatJob()?.cancel()
    // With no job the cancel is skipped, but the holder is still cleared.
    clearHeartbeatJob()
}

/**
 * Ref.ObjectRef form for callers that keep the job in a shared holder; it reads and writes
 * element.
 */
internal fun startHeartbeat(heartbeatJob: Ref.ObjectRef<Job?>, udid: String, heartbeatMessage: String) =
    startHeartbeat({ heartbeatJob.element }, { heartbeatJob.element = it }, udid, heartbeatMessage)

internal fun stopHeartbeat(heartbeatJob: Ref.ObjectRef<Job?>) =
    stopHeartbeat({ heartbeatJob.element }, { heartbeatJob.element = null })
