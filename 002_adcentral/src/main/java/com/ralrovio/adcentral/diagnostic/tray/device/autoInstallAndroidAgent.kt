/*
 * Chooses, per Android device at a station, between running the agent install flow and announcing
 * an agent already present; failures anywhere are printed with the udid and swallowed.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester
import com.ralrovio.adcentral.device.tester.models.DeviceTest
import com.ralrovio.adcentral.diagnostic.tray.models.MobileAgentInstalled
import com.ralrovio.adcentral.diagnostic.tray.models.Station
import com.ralrovio.adcentral.diagnostic.tray.models.hasWorkflowStationAction

// Installs the agent when the station asks for it and it is missing; otherwise reports an agent that is already there.
suspend fun DeviceManager.autoInstallAndroidAgent(station: Station, data: DeviceTest.Android) {
    try {
        // Install only when the station carries AUTOMATIC_INSTALL_APP and the agent check is
        // negative; with neither the action nor an agent, nothing happens.
        if (station.hasWorkflowStationAction("AUTOMATIC_INSTALL_APP") &&
            !AndroidDeviceTester.agentInstalled(data.udid)
        ) {
            installAgentAndWait(
                udid = data.udid,
                install = { installAndroidAgent(data) },
                isInstalled = { isAndroidAgentInstalledAfterInstall(data) },
                sendInstalling = true,
                push = { pushAndroidAgent(data) },
            )
        } else if (AndroidDeviceTester.agentInstalled(data.udid)) {
            // Reached when the action is absent or the agent exists, so agentInstalled is queried
            // a second time here.
            pusherRepository.sendMobileAgentInstalled(MobileAgentInstalled(data.udid))
        }
    } catch (e: Throwable) {
        println("Failed automatic Android agent install for ${data.udid}: ${e.message}")
    }
}
