/*
 * Handles one new Android diagnostics snapshot by pushing capability changes, requesting
 * persistence, and then storing the snapshot as the latest state. A diff against the previous
 * snapshot decides the pushes; with no diff, pass signals are throttled per capability through the
 * shared timestamp map. The caller keeps prev, lastExternal and that map across calls.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import com.ralrovio.adcentral.diagnostic.tray.models.Capability
import com.ralrovio.adcentral.diagnostic.tray.models.ExternalDiagnosticsPersistPayload
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun DeviceManager.startWatchExternalJob(
    testId: Int,
    uuid: String,
    prev: MutableStateFlow<DeviceExternalDiagnosticsInfo.Android>,
    stationId: Int,
    persistenceGeneration: Long,
    externalDiagnosticsGeneration: Long,
    lastExternal: Ref.ObjectRef<DeviceExternalDiagnosticsInfo.Android?>,
    onUpdate: suspend (DeviceExternalDiagnosticsInfo.Android) -> Unit,
    lastRepeatedCapabilityPushAt: MutableMap<Capability, Long>,
    current: DeviceExternalDiagnosticsInfo.Android,
) {
    // The diff must run before prev is overwritten below, so prev still holds the last handled
    // snapshot.
    val changes = androidDiff(testId, uuid, prev.value, current)
    val capabilityPushes = if (changes.isNotEmpty()) {
        changes
    } else {
        val now = System.currentTimeMillis()
        // Without real changes, pass signals are re-sent at most once per 1500 ms per capability.
        androidPassSignals(testId, uuid, current).filter { change ->
            val lastSentAt = lastRepeatedCapabilityPushAt[change.capability] ?: 0L
            (now - lastSentAt) >= 1500L
        }
    }

    if (capabilityPushes.isNotEmpty()) {
        capabilityPushes.forEach { change ->
            pusherRepository.sendCapabilityChanged(
                change.copy(externalDiagnosticsGeneration = externalDiagnosticsGeneration)
            )
            // Both diff pushes and repeated pushes stamp their capability here. For example, a
            // push sent at 10000 blocks repeats of that capability until now reaches 11500.
            lastRepeatedCapabilityPushAt[change.capability] = System.currentTimeMillis()
        }
    }

    DeviceManager.externalDiagnosticsPersistFlow.tryEmit(
        ExternalDiagnosticsPersistPayload(
            stationId,
            testId,
            current,
            persistenceGeneration,
            externalDiagnosticsGeneration
        )
    )

    // The state is stored only after the pushes and the persist request. onUpdate runs last, once
    // the snapshot is already stored.
    lastExternal.element = current
    prev.value = current
    onUpdate(current)
}
