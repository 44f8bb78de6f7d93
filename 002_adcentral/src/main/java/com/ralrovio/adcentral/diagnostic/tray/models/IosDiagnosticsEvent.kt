/*
 * Sealed set of iOS diagnostics events: External wraps iOS external diagnostics info, and Advanced
 * wraps advanced info plus a flag.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.device.tester.models.DeviceAdvancedDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo

internal sealed interface IosDiagnosticsEvent {
    data class External(val data: DeviceExternalDiagnosticsInfo.IOS) : IosDiagnosticsEvent
    /**
     * clearMissingTesting defaults to false, so callers must set it explicitly.
     */
    data class Advanced(
        val data: DeviceAdvancedDiagnosticsInfo,
        val clearMissingTesting: Boolean = false
    ) : IosDiagnosticsEvent

}
