/*
 * Handles one incoming iOS diagnostics snapshot by merging it into the stored state and pushing
 * capability changes, or throttled repeat pass signals when nothing changed. It then queues the
 * merged state for persistence, stores it, and reports it through onUpdate. The caller owns prev,
 * lastExternal and the throttle map, and each call reads and updates them.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import com.ralrovio.adcentral.diagnostic.tray.models.Capability
import com.ralrovio.adcentral.diagnostic.tray.models.ExternalDiagnosticsPersistPayload
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.internal.Ref

class ExternalDiagnosticsJob(
    private val manager: DeviceManager,
    private val prev: MutableStateFlow<DeviceExternalDiagnosticsInfo.IOS>,
    private val testId: Int,
    private val uuid: String,
    private val stationId: Int,
    private val persistenceGeneration: Long,
    private val externalDiagnosticsGeneration: Long,
    private val lastExternal: Ref.ObjectRef<DeviceExternalDiagnosticsInfo.IOS?>,
    private val onUpdate: suspend (DeviceExternalDiagnosticsInfo.IOS) -> Unit,
    private val lastRepeatedCapabilityPushAt: MutableMap<Capability, Long>
) {
    /**
     * The diff must see prev.value before it is overwritten at the end, so each call compares
     * against the previous merged snapshot rather than the raw input.
     */
    suspend operator fun invoke(current: DeviceExternalDiagnosticsInfo.IOS) {
        val merged = manager.mergeIosDiagnostics(prev.value, current)
        val changes = manager.iosDiff(testId, uuid, prev.value, merged)

        // Without real changes, pass signals are repeated at most every 1500 ms per capability
        val capabilityPushes = changes.ifEmpty {
            val now = System.currentTimeMillis()
            // A capability that was never pushed falls back to 0L and passes. If the last push was
            // at 10000 ms, a call at 11400 ms gives 1400 < 1500 and is dropped, while a call at
            // 11500 ms passes.
            manager.iosPassSignals(testId, uuid, current).filter {
                val lastSentAt = lastRepeatedCapabilityPushAt[it.capability] ?: 0L
                now - lastSentAt >= 1500L
            }
        }

        if (capabilityPushes.isNotEmpty()) {
            capabilityPushes.forEach { change ->
                val push = change.copy(externalDiagnosticsGeneration = externalDiagnosticsGeneration)
                manager.pusherRepository.sendCapabilityChanged(push)
                // Real changes also record this time, so a later pass signal for the same
                // capability is held back for 1500 ms after them.
                lastRepeatedCapabilityPushAt[change.capability] = System.currentTimeMillis()
            }
        }

        // The merged snapshot is what gets persisted, tagged with both generation values.
        DeviceManager.externalDiagnosticsPersistFlow.tryEmit(
            ExternalDiagnosticsPersistPayload(
                stationId,
                testId,
                merged,
                persistenceGeneration,
                externalDiagnosticsGeneration
            )
        )

        // Both holders get the same merged value, and onUpdate runs only after they are set.
        lastExternal.element = merged
        prev.value = merged
        onUpdate(merged)
    }
}
