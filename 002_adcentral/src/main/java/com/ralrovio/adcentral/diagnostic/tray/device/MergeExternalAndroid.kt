/*
 * Folds one Android external diagnostics snapshot into an accumulator, starting from a
 * default-constructed Android record when the accumulator is null.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo

internal fun DeviceManager.mergeExternalAndroid(
    acc: DeviceExternalDiagnosticsInfo.Android?,
    current: DeviceExternalDiagnosticsInfo.Android,
): DeviceExternalDiagnosticsInfo.Android = mergeAndroidDiagnostics(acc ?: DeviceExternalDiagnosticsInfo.Android(), current)
