/*
 * Builds a flow of iOS diagnostics events for one device by collecting either the full or the lite
 * syslog stream from IosDeviceTester and passing each event to onSessionEvent. The mutable
 * diagnostics info, app-active flag and session-unlock attempt live inside the callbackFlow, so
 * each collection starts from the given initial values, and onSessionEvent reads and writes them
 * through getter and setter lambdas. A session unlock is requested when the stream reports ready
 * and when controller enrollment registers, both going through one shared lock.
 */
package com.ralrovio.adcentral.diagnostic.tray.device.loggers

import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.AgentMessageType
import com.ralrovio.adcentral.device.tester.models.DeviceAdvancedDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceCapabilitiesInfo
import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import com.ralrovio.adcentral.diagnostic.tray.models.IosDiagnosticsEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal fun watchEvents(
    udid: String,
    testId: Int,
    deviceCapabilitiesInfo: DeviceCapabilitiesInfo.IOS,
    lite: Boolean = false,
    heartbeatMessage: String = testId.toString(),
    initialExternalDiagnosticsInfo: DeviceExternalDiagnosticsInfo.IOS = DeviceExternalDiagnosticsInfo.IOS(),
    initialAdvancedDiagnosticsInfo: DeviceAdvancedDiagnosticsInfo = DeviceAdvancedDiagnosticsInfo(),
    onControllerChallenge: suspend (token: String) -> Unit = {},
    controllerAuthorizationMessage: () -> String? = ::defaultControllerAuthorizationMessage,
    controllerPublicKey: String? = null,
    onReady: suspend () -> Unit = {},
    shouldLockOnCompletion: () -> Boolean = { true },
): Flow<IosDiagnosticsEvent> = run {
    // This check runs inside run, outside callbackFlow, so a blank udid throws
    // IllegalArgumentException when watchEvents is called, not when the flow is collected.
    require(udid.isNotBlank()) { "udid cannot be blank" }
    callbackFlow {
        var externalDiagnosticsInfo: DeviceExternalDiagnosticsInfo.IOS = initialExternalDiagnosticsInfo
        var advancedDiagnosticsInfo: DeviceAdvancedDiagnosticsInfo = initialAdvancedDiagnosticsInfo
        // Guards appActive, sessionUnlock and sessionUnlockJob, which are touched from the unlock
        // job, the enrollment callback and event handling.
        val sessionUnlockLock = Any()
        var appActive = true
        var sessionUnlock = IosSessionUnlock(testId)
        var sessionUnlockJob: Job? = null

        // Retries the running unlock attempt, or starts a new one when none runs or the app process restarted.
        fun requestSessionUnlock(newAppProcess: Boolean = false) {
            synchronized(sessionUnlockLock) {
                // While the app is marked inactive, requests are dropped: no attempt is started or
                // retried.
                if (!appActive) {
                    return
                }
                if (newAppProcess) {
                    // A restarted app process makes the running attempt stale, so it is cancelled
                    // before a fresh one is launched below.
                    sessionUnlockJob?.cancel()
                }

                val activeJob = sessionUnlockJob
                // With an attempt still running and no restart, the current attempt is nudged with
                // retryNow instead of launching a second concurrent one.
                if (!newAppProcess && activeJob?.isActive == true) {
                    sessionUnlock.retryNow()
                    return
                }

                // The new attempt is stored before launch, so getSessionUnlock returns it even
                // before the job has started work.
                val attempt = IosSessionUnlock(testId).also { sessionUnlock = it }
                // Launched in the producer scope, so the attempt is cancelled together with the
                // flow.
                sessionUnlockJob = launch {
                    val startedAt = System.nanoTime()
                    println("iOS session unlock started -> udid=$udid testId=$testId")
                    val accepted = attempt.run { sessionUnlockAccepted(controllerAuthorizationMessage, udid, heartbeatMessage) }
                    // Integer division of nanoseconds, e.g. 2_500_000_000 ns gives 2500 ms.
                    val elapsedMs = (System.nanoTime() - startedAt) / 1_000_000
                    println("iOS session unlock finished -> udid=$udid testId=$testId accepted=$accepted elapsedMs=$elapsedMs")
                }
            }
        }

        val controllerEnrollment = IosControllerEnrollment(
            scope = this,
            register = onControllerChallenge,
            onRegistered = {
                synchronized(sessionUnlockLock) {
                    // requestSessionUnlock synchronizes on the same lock again; this nests without
                    // deadlock because JVM monitors are reentrant.
                    if (!sessionUnlock.isAcknowledged) {
                        requestSessionUnlock()
                    }
                }
            },
            onFailure = {
                println("iOS controller authorization failed; retrying while mobile commands remain blocked")
            },
            configuredPublicKey = controllerPublicKey,
        )
        // The caller's onReady finishes before the first unlock request is made.
        val onSessionStreamReady: suspend () -> Unit = {
            onReady()
            requestSessionUnlock()
        }
        val events = if (lite) {
            IosDeviceTester.syslogLite(udid, testId.toString(), heartbeatMessage, onSessionStreamReady, shouldLockOnCompletion)
        } else {
            IosDeviceTester.syslog(udid, testId.toString(), heartbeatMessage, onSessionStreamReady, shouldLockOnCompletion)
        }

        // launchIn runs the collection as a child of the producer scope, concurrently with
        // awaitClose below.
        events.onEach { event ->
            onSessionEvent(
                event = event,
                getExternalDiagnosticsInfo = { externalDiagnosticsInfo },
                setExternalDiagnosticsInfo = { externalDiagnosticsInfo = it },
                deviceCapabilitiesInfo = deviceCapabilitiesInfo,
                sessionUnlockLock = sessionUnlockLock,
                controllerEnrollment = controllerEnrollment,
                testId = testId,
                getAdvancedDiagnosticsInfo = { advancedDiagnosticsInfo },
                setAdvancedDiagnosticsInfo = { advancedDiagnosticsInfo = it },
                udid = udid,
                scope = this,
                getSessionUnlock = { sessionUnlock },
                getAppActive = { appActive },
                setAppActive = { appActive = it },
                getSessionUnlockJob = { sessionUnlockJob },
                requestSessionUnlock = { newAppProcess -> requestSessionUnlock(newAppProcess) },
                controllerAuthorizationMessage = controllerAuthorizationMessage,
                heartbeatMessage = heartbeatMessage,
            )
        }.launchIn(this)

        // Keeps the producer alive until the channel closes or the collector cancels; the launched
        // jobs then end through scope cancellation.
        awaitClose()
    }
}
