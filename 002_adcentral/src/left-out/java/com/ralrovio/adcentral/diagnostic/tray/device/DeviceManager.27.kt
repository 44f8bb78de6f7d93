package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.DeviceTest
import com.ralrovio.adcentral.device.tester.models.ios.IosDeviceActivationResult
import com.ralrovio.adcentral.device.tester.models.ios.IosDeviceActivationStatus
import com.ralrovio.adcentral.diagnostic.tray.models.ActivatingDevice
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceActivationResult
import com.ralrovio.adcentral.diagnostic.tray.models.MobileAgentInstalling
import com.ralrovio.adcentral.diagnostic.tray.models.RequestWifiSetup
import com.ralrovio.adcentral.diagnostic.tray.models.Station
import com.ralrovio.adcentral.diagnostic.tray.models.hasWorkflowStationAction
import com.ralrovio.adcentral.diagnostic.tray.repositories.PusherRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceManager(
    private val pusherRepository: PusherRepository,
) {

    // Activates an iOS device: checks Wi-Fi and setup state, runs the activation, reports the
    // result, updates the device test and installs the mobile agent.
    private suspend fun activateIosDeviceCommon(
        station: Station,
        data: DeviceTest.IOS,
        activate: suspend (udid: String) -> IosDeviceActivationResult?,
    ) {
        // Without basic info nothing is sent at all.
        val basicInfo = data.basicInfo ?: return
        // Without plaintext Wi-Fi credentials no activation starts; the station is asked for Wi-Fi
        // setup instead.
        val wifiCredentials = plaintextStationWifiCredentials(station.wifiSSID, station.wifiPassword)

        if (wifiCredentials == null) {
            pusherRepository.sendRequestWifiSetup(RequestWifiSetup)
            return
        }

        pusherRepository.sendActivatingDevice(ActivatingDevice(data.udid))

        // Comparing with true makes a null answer count as false.
        val skipWifi = skipWifiRequired(basicInfo) == true

        val skipFirst = skipBeforeActivation(basicInfo) == true
        if (skipFirst) skipSetup(data, skipWifi, wifiCredentials)

        val response = activate(data.udid)

        // A null response lands in the else branch and is reported as ERROR with an empty message.
        when (response?.result) {
            // Setup is skipped exactly once per activation: here only if it was not already
            // skipped before activating.
            IosDeviceActivationStatus.SUCCESS -> if (!skipFirst) skipSetup(data, skipWifi, wifiCredentials)
            IosDeviceActivationStatus.ID_REQUIRED -> {
                // Only this outcome forwards the response's own message.
                pusherRepository.sendDeviceActivationResult(DeviceActivationResult(data.udid, "ID_REQUIRED", response.message))
                return
            }
            else -> {
                pusherRepository.sendDeviceActivationResult(DeviceActivationResult(data.udid, "ERROR", ""))
                return
            }
        }

        pusherRepository.sendDeviceActivationResult(DeviceActivationResult(data.udid, "SUCCESS", ""))
        updateDeviceTest(data.udid, station.id)

        withContext(Dispatchers.IO) { }

        if (!hasWorkflowStationAction(station, "AUTOMATIC_INSTALL_APP")) return

        // Check if app already installed
        if (IosDeviceTester.agentInstalled(data.udid)) return

        // Install agent
        pusherRepository.sendMobileAgentInstalling(MobileAgentInstalling(data.udid))
        // A false result ends the run with nothing more reported after the installing notice.
        if (!awaitAppleVppAssignForInstall(station.id, data.udid, data)) return

        installAgentAndWait(
            data.udid,
            {
                pressHome(data)
            },
            {
                pressHome(data)
            },
            false,
        )
    }

}
