/*
 * Applies one advanced iOS diagnostics event to a test. It pushes each difference from the
 * previous snapshot, stores the new snapshot in both holders, and persists it. When the event
 * clears missing tests, it also reports the lifecycle as ended. Any failure is logged, except
 * cancellation.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.DeviceAdvancedDiagnosticsInfo
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceTestTypes
import com.ralrovio.adcentral.diagnostic.tray.models.IosDiagnosticsEvent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.internal.Ref

internal suspend fun DeviceManager.handleAdvancedDiagnosticsEvent(
    event: IosDiagnosticsEvent.Advanced,
    testId: Int,
    uuid: String,
    prevAdvanced: MutableStateFlow<DeviceAdvancedDiagnosticsInfo>,
    lastAdvanced: Ref.ObjectRef<DeviceAdvancedDiagnosticsInfo?>,
    stationId: Int,
) {
    val advanced = event.data
    runCatching {
        advancedDiff(testId, uuid, prevAdvanced.value, advanced, event.clearMissingTesting)
            .forEach { pusherRepository.sendAdvancedTestChanged(it) }
        // lastAdvanced is what flushIosDiagnostics later writes out.
        lastAdvanced.element = advanced
        prevAdvanced.value = advanced
        deviceService.updateAdvancedDiagnostics(stationId, testId, advanced, DeviceTestTypes.IOS)
        if (event.clearMissingTesting) {
            // Report the advanced diagnostics lifecycle as ended.
            sendAdvancedDiagnosticsLifecycleSync(
                testId,
                uuid,
                DeviceTestTypes.IOS,
                advanced,
                true,
            )
        }
    }.onFailure {
        // runCatching also catches coroutine cancellation, so it is rethrown here to keep
        // cancellation working.
        if (it is CancellationException) throw it
        println("Failed to update advanced diagnostics: ${it.message}")
    }
}
