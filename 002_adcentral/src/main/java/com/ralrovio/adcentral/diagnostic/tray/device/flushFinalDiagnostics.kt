/*
 * Sends an Android test's last collected diagnostics to deviceService once the test ends. External
 * data goes only if present and the test wasn't marked to skip it, and advanced data goes if
 * present. Each upload catches and prints its own failure, so one failing never stops the other.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.DeviceAdvancedDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceTestTypes

internal suspend fun DeviceManager.flushFinalDiagnostics(
    testId: Int,
    stationId: Int,
    externalDiagnosticsGeneration: Long,
    lastExternal: DeviceExternalDiagnosticsInfo.Android?,
    lastAdvanced: DeviceAdvancedDiagnosticsInfo?
) {
    // Tests marked in skipExternalFlushTestIds skip the external flush; the mark is consumed here
    val shouldFlushExternal = !DeviceManager.skipExternalFlushTestIds.remove(testId)

    // The mark was removed above before this null check, so it is cleared even when no external
    // data exists.
    if (shouldFlushExternal && lastExternal != null) {
        try {
            deviceService.updateExternalDiagnostics(stationId, testId, lastExternal, externalDiagnosticsGeneration)
        } catch (e: Throwable) {
            println("Failed to flush final external diagnostics for test $testId: ${e.message}")
        }
    }
    if (lastAdvanced != null) {
        try {
            deviceService.updateAdvancedDiagnostics(stationId, testId, lastAdvanced, DeviceTestTypes.ANDROID)
        } catch (e: Throwable) {
            println("Failed to flush final advanced diagnostics for test $testId: ${e.message}")
        }
    }
}
