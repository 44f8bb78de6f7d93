package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.DeviceBatteryStatusInfo

private const val INITIAL_CHARGING_DELAY_MS = 20_000L

internal fun DeviceBatteryStatusInfo.IOS.hasBatteryValues(): Boolean =
    batteryLevel != null || chargeMode != null || temperature != null ||
            chargeTimes != null || batteryHealth != null

/**
 * Merges field by field: a value present in current wins, and previous fills the gaps.
 */
internal fun mergeBatterySnapshot(
    previous: DeviceBatteryStatusInfo.IOS?,
    current: DeviceBatteryStatusInfo.IOS?
): DeviceBatteryStatusInfo.IOS? {
    // A missing or all-null reading returns previous unchanged, which may itself be null.
    if (current == null || !current.hasBatteryValues()) return previous

    // Missing values fall back to the previous snapshot; the fourth field is always cleared.
    return current.copy(
        temperature = current.temperature ?: previous?.temperature,
        batteryLevel = current.batteryLevel ?: previous?.batteryLevel,
        chargeTimes = current.chargeTimes ?: previous?.chargeTimes,
        null,
        chargeMode = current.chargeMode ?: previous?.chargeMode,
        batteryHealth = current.batteryHealth ?: previous?.batteryHealth,
    )
}
