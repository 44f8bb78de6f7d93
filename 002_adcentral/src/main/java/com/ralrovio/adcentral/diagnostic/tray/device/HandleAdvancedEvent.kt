package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.DeviceAdvancedDiagnosticsInfo
import com.ralrovio.adcentral.diagnostic.tray.models.AndroidDiagnosticsEvent
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceTestTypes
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Handles an Advanced event during the Android test stream: diffs it against the previous state,
 * sends each change through the pusher repository, stores the new state, updates the device service
 * and, when missing tests are to be cleared, syncs the advanced diagnostics lifecycle.
 * Cancellation is rethrown; any other failure is only logged.
 */
internal suspend fun DeviceManager.handleAdvancedEvent(
    testId: Int,
    uuid: String,
    prevAdvanced: MutableStateFlow<DeviceAdvancedDiagnosticsInfo>,
    lastAdvanced: Ref.ObjectRef<DeviceAdvancedDiagnosticsInfo?>,
    stationId: Int,
    event: AndroidDiagnosticsEvent.Advanced,
) {
    val advanced = event.data
    try {
        // Diff against the stored state before it is overwritten below, so each change is pushed
        // once.
        val changes = advancedDiff(testId, uuid, prevAdvanced.value, advanced, clearMissingTesting = event.clearMissingTesting)
        if (changes.isNotEmpty()) {
            changes.forEach { pusherRepository.sendAdvancedTestChanged(it) }
        }
        // Stored only after every change was sent; if a send throws, the next event diffs against
        // the older state and resends.
        lastAdvanced.element = advanced
        prevAdvanced.value = advanced
        deviceService.updateAdvancedDiagnostics(stationId, testId, advanced, DeviceTestTypes.ANDROID)
        if (event.clearMissingTesting) {
            sendAdvancedDiagnosticsLifecycleSync(
                testId = testId,
                uuid = uuid,
                testType = DeviceTestTypes.ANDROID,
                advanced = advanced,
                clearMissingTesting = true,
            )
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation is not swallowed by the catch-all below.
        throw e
    } catch (e: Throwable) {
        println("Failed to update advanced diagnostics for test $testId: ${e.message}")
    }
}
