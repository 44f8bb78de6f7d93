/*
 * Sealed set of the two kinds of Android diagnostics events, so a when over them needs no else
 * branch.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.device.tester.models.DeviceAdvancedDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo

sealed interface AndroidDiagnosticsEvent {

    data class External(
        val data: DeviceExternalDiagnosticsInfo.Android
    ) : AndroidDiagnosticsEvent

    /**
     * clearMissingTesting is false unless the creator sets it.
     */
    data class Advanced(
        val data: DeviceAdvancedDiagnosticsInfo,
        val clearMissingTesting: Boolean = false
    ) : AndroidDiagnosticsEvent
}
