/*
 * Runs the syslog-lite executable for one device and turns each output line into SyslogEvent
 * values sent through the producer scope. Every line goes to a data logger first and is then
 * handed to a SyslogEventCollector. Two shared Ref holders keep the accessory name and connection
 * type from one line to the next. While the command's flow runs, a heartbeat coroutine pings the
 * mobile app. When the flow completes, the heartbeat is cancelled and the app is locked if the
 * caller's predicate allows it.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.android.useDataLogger
import com.ralrovio.adcentral.device.tester.isIosLogStreamData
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

internal suspend fun ProducerScope<SyslogEvent>.syslogLiteBlock(
    udid: String,
    onReady: suspend () -> Unit,
    testId: String,
    heartbeatMessage: String,
    shouldLockOnCompletion: () -> Boolean,
) {
    // A blank udid throws IllegalArgumentException here, before any process starts, so the command
    // never gets an empty -u argument.
    require(udid.isNotBlank()) { "udid cannot be blank" }
    val command = "${IosDeviceTester.executableSyslogLitePath} -u $udid"
    // Both holders start with a null element and are shared by every collector instance.
    val accessoryName = Ref.ObjectRef<String>()
    val accessoryConnectionType = Ref.ObjectRef<String>()
    // Captured by the onStart and onCompletion lambdas, so at most one heartbeat loop is tracked
    // at a time.
    var heartbeatJob: Job? = null
    useDataLogger("ExternalDiagnosticsTestsInfoRequest") { dataLogger ->
        CommandRunner
            .run(command)
            .withStreamReadiness(::isIosLogStreamData, onReady)
            .onStart {
                heartbeatJob = startHeartbeat(heartbeatJob, udid, heartbeatMessage)
            }.onCompletion {
                heartbeatJob = stopHeartbeat(heartbeatJob)
                // The predicate is read only at completion, which also covers failure and
                // cancellation, so the caller decides at that moment.
                if (shouldLockOnCompletion()) {
                    IosDeviceTester.lockMobileApp(udid, testId)
                }
            }.collect { line ->
                dataLogger.log(line)
                // The accessory refs carry the last name and connection type into the next line.
                SyslogEventCollector(this, accessoryName, accessoryConnectionType, udid, heartbeatMessage, dataLogger).emit(line)
            }
    }
    // Suspends until the channel is closed, keeping the producer open after the command's flow
    // ends.
    awaitClose { }
}

private fun startHeartbeat(
    heartbeatJob: Job?,
    udid: String,
    heartbeatMessage: String,
): Job? {
    // Cancelling the old job first keeps a repeated start from leaving two loops running.
    heartbeatJob?.cancel()
    // Sends a heartbeat right away, then once per second while the job is active
    return CoroutineScope(Dispatchers.IO).launch {
        while (isActive) {
            IosDeviceTester.heartBeatMobileApp(udid, heartbeatMessage)
            delay(1000)
        }
    }
}

/**
 * Returns null so the caller can clear its reference in one assignment.
 */
private fun stopHeartbeat(heartbeatJob: Job?): Job? {
    heartbeatJob?.cancel()
    return null
}
