/*
 * Watches one iOS device's diagnostics event stream for a test and splits the shared upstream from
 * watchEvents into two collectors. External events are filtered, debounced, checked against the
 * test's watch epoch and merged through ExternalDiagnosticsJob; Advanced events go straight to the
 * manager's handler. When reportReadiness is set, a readiness reporter is launched with
 * streamReady, which completes from the stream's onReady callback. When the collectors end, by
 * cancellation or failure, the lock flag entry is removed and the last snapshots are flushed.
 */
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

import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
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
 * The opt-in is required because debounce is a FlowPreview API.
 */
@OptIn(FlowPreview::class)
internal suspend fun CoroutineScope.watchEventsIos(
    manager: DeviceManager,
    uuid: String,
    testId: Int,
    capabilitiesInfo: DeviceCapabilitiesInfo.IOS,
    heartbeatMessage: String,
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
    // Both holders start as null and are filled by the collectors, so the final flush sees the
    // last snapshot of each kind, or null if none arrived.
    val lastExternal = Ref.ObjectRef<DeviceExternalDiagnosticsInfo.IOS?>()
    val lastAdvanced = Ref.ObjectRef<DeviceAdvancedDiagnosticsInfo?>()

    // This stays incomplete until watchEvents calls onReady; it is completed before onStreamReady
    // runs.
    val streamReady = CompletableDeferred<Unit>()
    if (reportReadiness) {
        // isCurrent holds only while the epoch stored for testId still equals this watcher's
        // externalDiagnosticsGeneration.
        launchExternalDiagnosticsReadiness(
            scope = this,
            streams = listOf(streamReady),
            isCurrent = {
                DeviceManager.externalDiagnosticsWatchEpochs[testId] == externalDiagnosticsGeneration
            },
            send = { result ->
                manager.sendExternalReadiness(
                    uuid,
                    testId,
                    externalDiagnosticsGeneration,
                    result
                )
            }
        )
    }
    // lite is true only on Windows. With replay 0 and WhileSubscribed, the upstream starts with
    // the first collector below, and events emitted before a collector subscribes are not replayed
    // to it.
    val shared = watchEvents(
        udid = uuid,
        testId = testId,
        deviceCapabilitiesInfo = capabilitiesInfo,
        lite = Platform.os == OS.WINDOWS,
        heartbeatMessage = heartbeatMessage,
        // The handler registers this agent as the phone's controller and keeps the grant message.
        onControllerChallenge = { challenge ->
            UsbAuthorizationHandler(manager, stationId, testId, uuid, usbAuthorizationMessage)(challenge)
        },
        controllerAuthorizationMessage = AtomicReferenceGet(usbAuthorizationMessage),
        controllerPublicKey = manager.iosControllerPublicKey,
        onReady = {
            streamReady.complete(Unit)
            onStreamReady()
        },
        shouldLockOnCompletion = lockOnCompletion::get
    ).shareIn(this, SharingStarted.WhileSubscribed(), replay = 0)

    // Events without a meaningful signal are dropped before the debounce, so they do not restart
    // its timer; for three events 10 ms apart, only the third is passed on, 40 ms after it
    // arrived.
    val externalJob = shared.filterIsInstance<IosDiagnosticsEvent.External>()
        .map { event -> event.data }
        .filter { info -> with(manager) { info.hasMeaningfulSignal() } }
        .debounce(40.milliseconds)
        .onEach { info ->
            if (DeviceManager.externalDiagnosticsWatchEpochs[testId] != externalDiagnosticsGeneration) {
                // A newer watch generation has replaced this one for the test, so the update is
                // dropped without touching prev or notifying.
                return@onEach
            }

            // The job merges the update into prev, pushes the capability changes, queues the
            // merged snapshot for persisting, records it in lastExternal and prev for the final
            // flush, and only then notifies onUpdate.
            ExternalDiagnosticsJob(
                manager,
                prev,
                testId,
                uuid,
                stationId,
                persistenceGeneration,
                externalDiagnosticsGeneration,
                lastExternal,
                onUpdate,
                lastRepeatedCapabilityPushAt
            )(info)
        }
        .launchIn(this)

    // Advanced diagnostics skip the epoch check and debounce, so every event is published.
    // The handler diffs against prevAdvanced, then records the event in lastAdvanced and prevAdvanced.
    val advancedJob = shared.filterIsInstance<IosDiagnosticsEvent.Advanced>()
        .onEach { event ->
            manager.handleAdvancedDiagnosticsEvent(event, testId, uuid, prevAdvanced, lastAdvanced, stationId)
        }
        .launchIn(this)

    try {
        // A SharedFlow never completes, so this suspends until the collectors are cancelled or
        // fail.
        joinAll(externalJob, advancedJob)
    } finally {
        // The two-argument remove drops the entry only if it still maps to this watcher's own
        // flag, so a newer watcher's entry for the same uuid stays.
        DeviceManager.iosWatcherLockOnCompletion.remove(uuid, lockOnCompletion)
        // The snapshots are cleared even when the watcher gets cancelled.
        withContext(NonCancellable) {
            // NonCancellable lets the flush suspend even though the coroutine is already
            // cancelled.
            manager.flushIosDiagnostics(
                stationId = stationId,
                testId = testId,
                externalDiagnosticsGeneration = externalDiagnosticsGeneration,
                lastExternal = lastExternal,
                lastAdvanced = lastAdvanced
            )
        }
    }
}
