/*
 * Records whether the mobile agent is installed on a device, then announces the change. Both
 * platform maps are updated under devicesMutex, while the push event and the log line happen after
 * the lock is released.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.diagnostic.tray.models.MobileAgentInstalled
import com.ralrovio.adcentral.diagnostic.tray.models.MobileAgentUninstalled
import kotlinx.coroutines.sync.withLock

internal suspend fun DeviceManager.mobileAgentStatusChanged(udid: String, installed: Boolean) {
    DeviceManager.devicesMutex.withLock {
        // A udid that is absent from a map is skipped, yet the event below is still sent, and null
        // details stay null.
        DeviceManager.iosDevices[udid]?.let { existing ->
            DeviceManager.iosDevices[udid] = existing.copy(
                details = existing.details?.copy(isAppInstalled = installed)
            )
        }
        DeviceManager.androidDevices[udid]?.let { existing ->
            DeviceManager.androidDevices[udid] = existing.copy(
                details = existing.details?.copy(isAppInstalled = installed)
            )
        }
    }
    if (installed) {
        pusherRepository.sendMobileAgentInstalled(MobileAgentInstalled(uuid = udid))
    } else {
        pusherRepository.sendMobileAgentUninstalled(MobileAgentUninstalled(uuid = udid))
    }
    logMobileAgentInstall("Mobile app status changed -> udid=$udid installed=$installed")
}
