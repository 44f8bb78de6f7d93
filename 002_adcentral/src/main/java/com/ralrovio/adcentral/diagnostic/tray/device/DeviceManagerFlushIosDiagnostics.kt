/*
 * Writes a test's last in-memory iOS snapshots through deviceService. The external snapshot is
 * written first, unless the test was marked to skip it, and the advanced one second. Each write is
 * wrapped on its own, so a logged failure in one does not stop the other.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.DeviceAdvancedDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceTestTypes
import kotlin.jvm.internal.Ref

internal suspend fun DeviceManager.flushIosDiagnostics(
    testId: Int,
    lastExternal: Ref.ObjectRef<DeviceExternalDiagnosticsInfo.IOS?>,
    lastAdvanced: Ref.ObjectRef<DeviceAdvancedDiagnosticsInfo?>,
    stationId: Int,
    externalDiagnosticsGeneration: Long,
) {
    // remove both checks and clears the skip mark, so a mark suppresses only one flush.
    if (!DeviceManager.skipExternalFlushTestIds.remove(testId)) {
        // Flush the latest in-memory external snapshot unless this test was marked to skip it.
        lastExternal.element?.let { ios ->
            runCatching {
                deviceService.updateExternalDiagnostics(stationId, testId, ios, externalDiagnosticsGeneration)
            }.onFailure { println("Failed to flush external diagnostics: ${it.message}") }
        }
    }
    // The advanced snapshot is written whatever the skip mark says, and only when one is held.
    lastAdvanced.element?.let { data ->
        runCatching {
            deviceService.updateAdvancedDiagnostics(stationId, testId, data, DeviceTestTypes.IOS)
        }.onFailure { println("Failed to flush advanced diagnostics: ${it.message}") }
    }
}
