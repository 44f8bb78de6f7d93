/*
 * Handles the events of an iOS test session's log. onSessionEvent first tries to turn a hardware
 * event into an updated copy of the external diagnostics, which it stores through the setter and
 * sends, with capabilities applied, on the producer scope. Only agent messages go on to the
 * enrollment, unlock and advanced-diagnostics paths. All session state lives with the caller and
 * is reached through getter and setter lambdas, with the app-active flag and the unlock
 * acknowledgement changed under sessionUnlockLock. sessionUnlockAccepted sends one unlock request.
 */
package com.ralrovio.adcentral.diagnostic.tray.device.loggers

import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.AgentMessageType
import com.ralrovio.adcentral.device.tester.models.DeviceAdvancedDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceCapabilitiesInfo
import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.ExternalDiagnosticTestResult
import com.ralrovio.adcentral.device.tester.models.ios.SyslogEvent
import com.ralrovio.adcentral.diagnostic.tray.models.IosDiagnosticsEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope

/** No controller grant until the phone's challenge has been registered. */
internal fun defaultControllerAuthorizationMessage(): String? = null

/**
 * One unlock request to the mobile app (IosSessionUnlock.run repeats it until the app answers
 * APP_UNLOCKED): with the controller grant once there is one, else with the session's heartbeat
 * message.
 */
internal suspend fun sessionUnlockAccepted(
    controllerAuthorizationMessage: () -> String?,
    udid: String,
    heartbeatMessage: String,
) {
    // The grant lambda is read on every call, so once it returns non-null the next request carries
    // the grant instead of the heartbeat. With defaultControllerAuthorizationMessage the heartbeat
    // is always sent.
    IosDeviceTester.unlockMobileApp(udid, controllerAuthorizationMessage() ?: heartbeatMessage)
}

/**
 * One event of the iOS session log: a hardware event marks its check as passed in the external
 * diagnostics (sent whole, with the device's capabilities applied), an agent message drives the
 * controller enrollment, the session unlock and the advanced diagnostics. Other events change
 * nothing here.
 */
internal fun onSessionEvent(
    event: SyslogEvent,
    getExternalDiagnosticsInfo: () -> DeviceExternalDiagnosticsInfo.IOS,
    setExternalDiagnosticsInfo: (DeviceExternalDiagnosticsInfo.IOS) -> Unit,
    deviceCapabilitiesInfo: DeviceCapabilitiesInfo.IOS,
    sessionUnlockLock: Any,
    controllerEnrollment: IosControllerEnrollment,
    testId: Int,
    getAdvancedDiagnosticsInfo: () -> DeviceAdvancedDiagnosticsInfo,
    setAdvancedDiagnosticsInfo: (DeviceAdvancedDiagnosticsInfo) -> Unit,
    udid: String,
    scope: ProducerScope<IosDiagnosticsEvent>,
    getSessionUnlock: () -> IosSessionUnlock,
    getAppActive: () -> Boolean,
    setAppActive: (Boolean) -> Unit,
    getSessionUnlockJob: () -> Job?,
    requestSessionUnlock: (Boolean) -> Unit,
    controllerAuthorizationMessage: () -> String?,
    heartbeatMessage: String,
) {
    val pass = ExternalDiagnosticTestResult.PASS
    // Read once per event. Each branch copies it with one field changed, and the setter below
    // replaces the whole stored value.
    val info = getExternalDiagnosticsInfo()
    // Yields null for every event that has no field here, agent messages included. Example:
    // VolumeUp gives a copy with volumeUp = PASS and all other results kept.
    val external = when (event) {
        SyslogEvent.PowerButton -> info.copy(powerButton = pass)
        SyslogEvent.VolumeUp -> info.copy(volumeUp = pass)
        SyslogEvent.VolumeDown -> info.copy(volumeDown = pass)
        SyslogEvent.RingerOn -> info.copy(ringerOn = pass)
        SyslogEvent.RingerOff -> info.copy(ringerOff = pass)
        SyslogEvent.HomeButton -> info.copy(homeButton = pass)
        SyslogEvent.Proximity -> info.copy(proximity = pass)
        SyslogEvent.AccelGyro -> info.copy(accelGyro = pass)
        SyslogEvent.HallEffect -> info.copy(hallEffect = pass)
        SyslogEvent.GPS -> info.copy(gps = pass)
        SyslogEvent.AudioJack -> info.copy(audioJack = pass)
        SyslogEvent.Mic -> info.copy(mic = pass)
        SyslogEvent.TouchID -> info.copy(touchId = pass)
        SyslogEvent.Touchscreen -> info.copy(touchscreen = pass)
        SyslogEvent.CaptureButtonEvent -> info.copy(captureButton = pass)
        is SyslogEvent.FaceID -> info.copy(faceId = if (event.isWarning) ExternalDiagnosticTestResult.WARNING else pass)
        is SyslogEvent.DeviceLockEvent -> info.copy(deviceLockValue = event.state)
        is SyslogEvent.DisplayEvent -> info.copy(displayValue = event.state)
        else -> null
    }
    // The stored copy has no capabilities applied; only the sent copy does. The return keeps
    // hardware events out of the agent-message handling.
    if (external != null) {
        setExternalDiagnosticsInfo(external)
        // trySend does not suspend. When the channel cannot take the event, it is dropped and the
        // result is not checked.
        scope.trySend(IosDiagnosticsEvent.External(external.setCapabilities(deviceCapabilitiesInfo)))
        return
    }
    if (event !is SyslogEvent.AgentMessage) return

    // Same payload markers and rules as the Android agent's messages (see AndroidLogger).
    val payload = event.message.substringAfter("-=[{||").substringBefore("||}]=-")
    // Stays null unless a branch decodes results, in which case nothing is stored or sent at the
    // end.
    var advanced: DeviceAdvancedDiagnosticsInfo? = null
    var lifecycle = false
    when (event.type) {
        // Enrollment gets the full message, not the extracted payload; the acknowledgement below
        // does too.
        AgentMessageType.APP_AUTH_CHALLENGE -> controllerEnrollment.onChallenge(event.message)
        AgentMessageType.APP_UNLOCKED -> synchronized(sessionUnlockLock) { getSessionUnlock().acknowledge(event.message) }
        AgentMessageType.APP_ACTIVE -> {
            synchronized(sessionUnlockLock) { setAppActive(true) }
            // The unlock is requested with false only while the current unlock is not
            // acknowledged. APP_CREATED requests with true regardless.
            if (!getSessionUnlock().isAcknowledged) requestSessionUnlock(false)
        }
        AgentMessageType.APP_INACTIVE -> synchronized(sessionUnlockLock) {
            setAppActive(false)
            // Going inactive also cancels the running unlock job, if there is one, inside the same
            // lock as the flag change.
            getSessionUnlockJob()?.cancel()
        }
        AgentMessageType.APP_CREATED, AgentMessageType.APP_CLOSED -> {
            // A null decode leaves lifecycle false and sends nothing, but the app-active update
            // and unlock request below still run.
            advanced = decodeLifecycleTests(payload, testId)
            lifecycle = advanced != null
            // A new app process has to be unlocked again; a closed one takes no requests.
            synchronized(sessionUnlockLock) { setAppActive(event.type == AgentMessageType.APP_CREATED) }
            if (event.type == AgentMessageType.APP_CREATED) requestSessionUnlock(true)
        }
        // A single result is merged into the current advanced info through withTestResult. A
        // payload that decodes to null changes nothing.
        AgentMessageType.TEST_RESULT ->
            advanced = decodeScopedTestResult(payload, testId)?.let { getAdvancedDiagnosticsInfo().withTestResult(it) }
        // The full result set replaces the stored info, but only when the payload belongs to the
        // current test and decodes.
        AgentMessageType.TESTS_RESULTS -> if (isAdvancedDiagnosticsPayloadForCurrentTest(payload, testId)) {
            advanced = decodeAgentPayloadOrNull<DeviceAdvancedDiagnosticsInfo>(payload, event.type, udid)
        }
        AgentMessageType.APP_LOCKED -> Unit
    }
    advanced?.let {
        setAdvancedDiagnosticsInfo(it)
        // lifecycle tells receivers whether this update came from an APP_CREATED or APP_CLOSED
        // message.
        scope.trySend(IosDiagnosticsEvent.Advanced(it, lifecycle))
    }
}
