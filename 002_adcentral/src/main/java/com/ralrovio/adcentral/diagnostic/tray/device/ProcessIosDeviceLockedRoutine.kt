/*
 * Handles a locked iOS device. If it is deactivated and the station has the
 * AUTOMATIC_IOS_ACTIVATION action, the device is activated. Otherwise, when shouldInstallAgent is
 * set, the mobile agent is installed once Apple VPP assignment succeeds; in the remaining cases an
 * already installed agent is reported. Errors are printed rather than rethrown.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.ActivationState
import com.ralrovio.adcentral.device.tester.models.DeviceTest
import com.ralrovio.adcentral.diagnostic.tray.models.MobileAgentInstalled
import com.ralrovio.adcentral.diagnostic.tray.models.MobileAgentInstalling
import com.ralrovio.adcentral.diagnostic.tray.models.Station
import com.ralrovio.adcentral.diagnostic.tray.models.hasWorkflowStationAction

internal suspend fun DeviceManager.processIosDeviceLocked(
    data: DeviceTest.IOS,
    station: Station,
    shouldInstallAgent: Boolean
) {
    try {
        val isDeactivated = data.deviceStatusInfo?.activationState == ActivationState.DEACTIVATED
        if (isDeactivated && station.hasWorkflowStationAction("AUTOMATIC_IOS_ACTIVATION")) {
            activateDevice(station, data)
        }
        // The installing event is pushed here, which is why installAgentAndWait gets
        // sendInstalling = false.
        if (!isDeactivated && shouldInstallAgent) {
            pusherRepository.sendMobileAgentInstalling(MobileAgentInstalling(data.udid))
            val assigned = awaitAppleVppAssignForInstall(
                stationId = station.id,
                udid = data.udid,
                data = data
            )
            // A failed VPP assignment ends the routine without installing anything.
            if (!assigned) return
            installAgentAndWait(
                udid = data.udid,
                install = { IosDeviceTester.installAgent(data.udid) },
                isInstalled = { IosDeviceTester.agentInstalled(data.udid) },
                sendInstalling = false,
                push = null,
            )
        } else if (IosDeviceTester.agentInstalled(data.udid)) {
            // This is reached when the device is deactivated or no install was requested.
            pusherRepository.sendMobileAgentInstalled(MobileAgentInstalled(data.udid))
        }
    } catch (err: Throwable) {
        println("Failed automatic iOS activation/install for ${data.udid}: ${err.message}")
    }
}
