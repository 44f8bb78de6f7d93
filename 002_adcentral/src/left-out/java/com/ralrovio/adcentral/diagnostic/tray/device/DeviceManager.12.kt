package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.ios.IosConnectedDevice
import kotlinx.coroutines.sync.withLock

class DeviceManager(
    private val iosBatteryTracking: IosBatteryTracking,
) {


    // Stops battery tracking for a known iOS device, then runs the eject step under the device's lifecycle lock.
    suspend fun onEjectDevice(udid: String, testId: Int? = null) {
        // Unknown udids skip battery tracking, which runs before the lifecycle lock and so never
        // waits on it.
        if (iosDevices.containsKey(udid)) {
            iosBatteryTracking.eject(udid)
        }
        deviceLifecycleLock(udid).withLock {
            onEjectDeviceLocked(udid, testId)
        }

    }

    companion object {
        /**
         * One map shared by every DeviceManager.
         */
        internal val iosDevices: Map<String, IosConnectedDevice> = mutableMapOf()
    }

}
