package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.DeviceAdvancedDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceCapabilitiesInfo
import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import com.ralrovio.adcentral.diagnostic.tray.device.loggers.watchEvents
import com.ralrovio.adcentral.diagnostic.tray.models.Capability
import com.ralrovio.adcentral.diagnostic.tray.models.IosDiagnosticsEvent
import com.ralrovio.adcentral.platform.OS
import com.ralrovio.adcentral.platform.Platform

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withContext

/**
 * Suspends until both the external and the advanced collectors finish, then clears this test's iOS
 * snapshots even if it was cancelled.
 */
internal suspend fun CoroutineScope.watchEventsIos(
    manager: DeviceManager,
    uuid: String,
    testId: Int,
    capabilitiesInfo: DeviceCapabilitiesInfo.IOS,
    heartbeatMessage: String?,
    onStreamReady: suspend () -> Unit,
    prev: MutableStateFlow<DeviceExternalDiagnosticsInfo.IOS>,
    prevAdvanced: MutableStateFlow<DeviceAdvancedDiagnosticsInfo>,
    onUpdate: suspend (DeviceExternalDiagnosticsInfo.IOS) -> Unit,
    lastRepeatedCapabilityPushAt: MutableMap<Capability, Long>,
    stationId: Int,
    externalDiagnosticsGeneration: Long,
    persistenceGeneration: Long,
    lockOnCompletion: AtomicBoolean,
    usbAuthorizationMessage: AtomicReference<String?>,
    reportReadiness: Boolean
) {
    var lastExternal: DeviceExternalDiagnosticsInfo.IOS? = null
    var lastAdvanced: DeviceAdvancedDiagnosticsInfo? = null

    // Completed from the stream's onStreamReady callback. The readiness reporter waits on it.
    val streamReady = CompletableDeferred<Unit>()
    if (reportReadiness) {
        launchExternalDiagnosticsReadiness(
            scope = this,
            deferreds = listOf(streamReady),
            isCurrentEpoch = {
                DeviceManager.externalDiagnosticsWatchEpochs[testId] == externalDiagnosticsGeneration
            },
            applyReadiness = { result ->
                manager.applyExternalDiagnosticsWatchReadiness(
                    uuid,
                    testId,
                    externalDiagnosticsGeneration,
                    result
                )
            }
        )
    }
    // With WhileSubscribed and replay 0, the event stream runs only while a collector is
    // subscribed, and late subscribers get no earlier events.
    val shared = watchEvents(
        uuid = uuid,
        testId = testId,
        capabilitiesInfo = capabilitiesInfo,
        openWindowsExcelWithoutLibimobile = Platform.os == OS.WINDOWS,
        customHeartbeatMessage = heartbeatMessage,
        onUsbAuthorizationMessage = { message ->
            usbAuthorizationMessage.set(message)
            manager.publishUsbAuthorizationMessage(stationId, testId, uuid, message)
        },
        usbAuthorizationMessage = { usbAuthorizationMessage.get() },
        controllerPublicKey = manager.iosControllerPublicKey,
        onStreamReady = {
            streamReady.complete(Unit)
            onStreamReady()
        },
        shouldLockOnCompletion = lockOnCompletion::get
    ).shareIn(this, SharingStarted.WhileSubscribed(), replay = 0)

    // Only the last external update of a burst, after 40 ms of quiet, reaches the steps below.
    val externalJob = shared.filterIsInstance<IosDiagnosticsEvent.External>()
        .map { event -> event.info }
        .filter { info -> manager.acceptsExternalDiagnostics(info) }
        .debounce(40.milliseconds)
        .onEach { info ->
            if (DeviceManager.externalDiagnosticsWatchEpochs[testId] != externalDiagnosticsGeneration) {
                // A newer watcher generation for this testId has taken over, so this stale update
                // is dropped and not persisted.
                return@onEach
            }

            // Recorded before persisting so the finally block still sees it if persisting throws
            // or is cancelled.
            lastExternal = info
            prev.value = info
            manager.persistExternalDiagnostics(
                stationId,
                testId,
                uuid,
                info,
                persistenceGeneration,
                lastRepeatedCapabilityPushAt
            )
            // Listeners are notified only after the update has been persisted.
            onUpdate(info)
        }
        .launchIn(this)

    // Advanced diagnostics skip the epoch check and debounce, so every event is published.
    val advancedJob = shared.filterIsInstance<DeviceAdvancedDiagnosticsInfo>()
        .onEach { info ->
            lastAdvanced = info
            manager.publishAdvancedDiagnostics(stationId, testId, uuid, info)
            prevAdvanced.value = info
        }
        .launchIn(this)

    try {
        joinAll(externalJob, advancedJob)
    } finally {
        // Removes the entry only while it still holds this watcher's flag, so a newer watcher's
        // entry for the same uuid stays.
        DeviceManager.iosWatcherLockOnCompletion.remove(uuid, lockOnCompletion)
        // The snapshots are cleared even when the watcher gets cancelled.
        withContext(NonCancellable) {
            manager.clearIosDiagnosticSnapshots(
                stationId = stationId,
                testId = testId,
                externalDiagnosticsGeneration = externalDiagnosticsGeneration,
                lastExternal = lastExternal,
                lastAdvanced = lastAdvanced
            )
        }
    }
}
