/*
 * Runs one Android watch pass by merging input and logcat flows into a single shared flow that two
 * collectors consume. External events are folded into accumulated state, filtered and debounced
 * before the manager's external job runs. Advanced events go straight to the manager's advanced
 * handler. The flows and Ref holders shared with the caller are passed through to the manager.
 * Once both collectors end, the lock flag is unregistered and final diagnostics are flushed from
 * whatever the Ref holders then contain.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.DeviceAdvancedDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import com.ralrovio.adcentral.diagnostic.tray.device.loggers.watchInputEvents
import com.ralrovio.adcentral.diagnostic.tray.device.loggers.watchLogcatEvents
import com.ralrovio.adcentral.diagnostic.tray.models.AndroidDiagnosticsEvent
import com.ralrovio.adcentral.diagnostic.tray.models.Capability
import com.ralrovio.adcentral.diagnostic.tray.models.ExternalDiagnosticsReadiness
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn
import kotlin.jvm.internal.Ref

/**
 * Body of the Android watcher coroutine: merges input and logcat events, publishes external and
 * advanced diagnostics, and cleans up once both publishing jobs end.
 */
internal class WatchEventsAndroid(
    private val reportReadiness: Boolean,
    private val uuid: String,
    private val lockOnCompletion: AtomicBoolean,
    private val testId: Int,
    private val heartbeatMessage: String,
    private val initialState: DeviceExternalDiagnosticsInfo.Android,
    private val externalDiagnosticsGeneration: Long,
    private val manager: DeviceManager,
    private val onStreamReady: (suspend () -> Unit)?,
    private val prev: MutableStateFlow<DeviceExternalDiagnosticsInfo.Android>,
    private val stationId: Int,
    private val persistenceGeneration: Long,
    private val lastExternal: Ref.ObjectRef<DeviceExternalDiagnosticsInfo.Android?>,
    private val onUpdate: suspend (DeviceExternalDiagnosticsInfo.Android) -> Unit,
    private val lastRepeatedCapabilityPushAt: MutableMap<Capability, Long>,
    private val prevAdvanced: MutableStateFlow<DeviceAdvancedDiagnosticsInfo>,
    private val lastAdvanced: Ref.ObjectRef<DeviceAdvancedDiagnosticsInfo?>,
) {
    suspend fun run(scope: CoroutineScope) {
        // The logcat onReady callback completes streamReady and the input source's ready callback
        // completes inputReady; both are handed to the readiness launcher.
        val streamReady = CompletableDeferred<Unit>()
        val inputReady = CompletableDeferred<Unit>()
        // Without readiness reporting the deferreds are still completed by the sources, but
        // nothing here waits on them.
        if (reportReadiness) {
            launchExternalDiagnosticsReadiness(
                scope,
                listOf(streamReady, inputReady),
                // readiness is only reported while this watcher is still the current one for the test
                { DeviceManager.externalDiagnosticsWatchEpochs[testId] == externalDiagnosticsGeneration },
                { status: String ->
                    manager.pusherRepository.sendExternalDiagnosticsReadiness(
                        ExternalDiagnosticsReadiness(uuid, testId, externalDiagnosticsGeneration, status)
                    )
                },
            )
        }

        // WhileSubscribed starts the sources on the first subscriber and stops them when none
        // remain; replay 0 means an event emitted before a collector subscribes is never delivered
        // to it.
        val events = merge(
            watchInputEvents(uuid) { inputReady.complete(Unit) }
                .map { AndroidDiagnosticsEvent.External(it) },
            watchLogcatEvents(
                uuid,
                testId,
                heartbeatMessage,
                onReady = {
                    streamReady.complete(Unit)
                    onStreamReady?.invoke()
                },
                shouldLockOnCompletion = lockOnCompletion::get,
            ),
        ).shareIn(scope, SharingStarted.WhileSubscribed(), 0)

        // Scan emits initialState first and then each merged state, and the filter drops any state
        // without a meaningful signal. The 40 ms debounce keeps only the last state of a burst, so
        // three updates 10 ms apart produce one call, 40 ms after the last.
        val externalJob = events
            .filterIsInstance<AndroidDiagnosticsEvent.External>()
            .map { it.data }
            .scan(initialState) { state, update -> manager.mergeExternalAndroid(state, update) }
            .filter { with(manager) { it.hasMeaningfulSignal() } }
            .debounce(40.milliseconds)
            .onEach { state ->
                manager.startWatchExternalJob(
                    testId,
                    uuid,
                    prev,
                    stationId,
                    persistenceGeneration,
                    externalDiagnosticsGeneration,
                    lastExternal,
                    onUpdate,
                    lastRepeatedCapabilityPushAt,
                    state,
                )
            }
            .launchIn(scope)

        // Advanced events are not debounced, so each one is handled in arrival order.
        val advancedJob = events
            .filterIsInstance<AndroidDiagnosticsEvent.Advanced>()
            .onEach { advanced ->
                manager.handleAdvancedEvent(testId, uuid, prevAdvanced, lastAdvanced, stationId, advanced)
            }
            .launchIn(scope)

        // A shared flow never completes, so these collectors normally end through cancellation or
        // failure, which is why cleanup sits in finally.
        try {
            joinAll(externalJob, advancedJob)
        } finally {
            // The two-argument remove deletes the entry only while it still maps to this watcher's
            // flag, so a newer watcher's entry for the uuid survives.
            DeviceManager.androidWatcherLockOnCompletion.remove(uuid, lockOnCompletion)
            // NonCancellable lets the suspending flush finish even though this coroutine is being
            // cancelled.
            withContext(NonCancellable) {
                manager.flushFinalDiagnostics(testId, stationId, externalDiagnosticsGeneration, lastExternal.element, lastAdvanced.element)
            }
        }
    }
}
