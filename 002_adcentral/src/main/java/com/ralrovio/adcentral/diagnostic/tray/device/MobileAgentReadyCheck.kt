/*
 * Readiness is chosen per platform by which of the manager's device collections holds the udid,
 * and the install check runs only once the device is ready.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester
import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.android.AndroidDeviceConnectionType

/** Returns null while the device is not ready for reads, otherwise whether MobileAgent is installed. */
internal class MobileAgentReadyCheck(
    private val udid: String,
    private val manager: DeviceManager,
    private val isInstalled: suspend () -> Boolean,
) : suspend () -> Boolean? {
    override suspend fun invoke(): Boolean? {
        val deviceReady = when {
            // iOS is tested first, so a udid present in both collections is judged by iOS pairing
            // readiness.
            udid in DeviceManager.iosDevices -> with(manager) { IosDeviceTester.pairingInfo(udid).isReadyForDeviceRead() }
            // Android needs the DEVICE connection state, and a udid in neither collection also
            // counts as not ready.
            udid in DeviceManager.androidDevices ->
                AndroidDeviceTester.deviceState(udid) == AndroidDeviceConnectionType.DEVICE
            else -> false
        }
        if (!deviceReady) return null
        return isInstalled()
    }
}
