/*
 * Resolves a device's factory-reset result name by which platform registry holds its udid.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

suspend fun DeviceManager.eraseDeviceState(udid: String): String {
    return when {
        // Checked first, so a udid present in both maps takes the iOS path.
        DeviceManager.iosDevices.containsKey(udid) -> onIosFactoryReset(udid).name
        DeviceManager.androidDevices.containsKey(udid) -> onAndroidFactoryReset(udid).name
        else -> "FAILED"
    }
}
