/*
 * Forwards a value only when the manager judges that it carries a meaningful signal.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import kotlinx.coroutines.flow.FlowCollector

class IosSignalFilterCollector<T>(
    private val collector: FlowCollector<T>,
    private val manager: DeviceManager
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws for any value that is not DeviceExternalDiagnosticsInfo.IOS, so T must
        // carry only that type.
        if (with(manager) { (value as DeviceExternalDiagnosticsInfo.IOS).hasMeaningfulSignal() }) {
            collector.emit(value)
        }
    }
}
