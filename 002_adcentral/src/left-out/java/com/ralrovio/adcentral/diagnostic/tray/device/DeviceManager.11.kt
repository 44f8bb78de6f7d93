package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester
import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.ActivationState
import com.ralrovio.adcentral.device.tester.models.DeviceTest
import com.ralrovio.adcentral.diagnostic.tray.models.MobileAgentInstalling
import com.ralrovio.adcentral.diagnostic.tray.repositories.CoreRepository
import com.ralrovio.adcentral.diagnostic.tray.repositories.PusherRepository
import com.ralrovio.adcentral.util.resources.decrypt

/**
 * Routes per-udid commands to the iOS or Android tester, depending on which device map holds the
 * udid.
 */
class DeviceManager(
    private val coreRepository: CoreRepository,
    private val pusherRepository: PusherRepository
) {
    suspend fun onInstallMobileAgent(udid: String) {
        logMobileAgentInstall(
            "InstallMobileAgent received -> udid=$udid ios=${iosDevices.containsKey(udid)} android=${androidDevices.containsKey(udid)}"
        )
        // iOS is checked first, so a udid present in both maps always takes the iOS route.
        when {
            iosDevices.containsKey(udid) -> {
                val stationId = currentStationIdOrNull()
                logMobileAgentInstall(
                    "InstallMobileAgent route=iOS -> udid=$udid stationId=$stationId"
                )
                // Without a station there is no VPP gate to pass, so iOS installs stop here;
                // nothing is pushed.
                if (stationId == null) {
                    logMobileAgentInstall(
                        "InstallMobileAgent stopped -> stationId missing udid=$udid"
                    )
                    println("Apple VPP assign skipped -> stationId missing udid=$udid")
                } else {
                    // Sent before the VPP gate, so listeners see "installing" even when the
                    // assignment fails afterwards.
                    pusherRepository.sendMobileAgentInstalling(MobileAgentInstalling(udid))
                    logMobileAgentInstall(
                        "InstallMobileAgent installing pusher sent -> udid=$udid"
                    )
                    // iOS installs are gated on the Apple VPP assignment for this station
                    val isVppAssigned = awaitAppleVppAssignForInstall(stationId, udid, gate = true)
                    logMobileAgentInstall(
                        "InstallMobileAgent VPP gate finished -> udid=$udid enrolled=$isVppAssigned"
                    )
                    if (!isVppAssigned) {
                        logMobileAgentInstall(
                            "InstallMobileAgent stopped -> VPP enrollment/assign failed udid=$udid"
                        )
                    } else {
                        // iOS passes failOnError = false and no retry callback; Android keeps the
                        // defaults and logs retries.
                        installAgentAndWait(
                            udid = udid,
                            onTestStarted = { println("Mobile agent install started for udid: $udid") },
                            onTestFinished = { println("Mobile agent install finished for udid: $udid") },
                            failOnError = false
                        )
                    }
                }
            }
            androidDevices.containsKey(udid) -> {
                logMobileAgentInstall("InstallMobileAgent route=Android -> udid=$udid")
                installAgentAndWait(
                    udid = udid,
                    onTestStarted = { println("Mobile agent install started for udid: $udid") },
                    onTestFinished = { println("Mobile agent install finished for udid: $udid") },
                    onRetryStart = { println("Mobile agent install retry for udid: $udid") }
                )
            }
            else -> {
                logMobileAgentInstall("InstallMobileAgent stopped -> device not found udid=$udid")
                println("Device not found for udid: $udid")
            }
        }
    }

    suspend fun onUninstallMobileAgent(udid: String) {
        when {
            // An unknown udid is only printed; no error reaches the caller.
            iosDevices.containsKey(udid) -> IosDeviceTester.uninstallAgent(udid)
            androidDevices.containsKey(udid) -> AndroidDeviceTester.uninstallAgent(udid)
            else -> println("Device not found for udid: $udid")
        }
    }

    suspend fun onActivateDevice(udid: String) {
        if (!iosDevices.containsKey(udid)) return
        // A null test result ends the call; a non-null result of another DeviceTest type makes the
        // cast throw.
        val deviceTestDetail = IosDeviceTester.deviceTest(udid, false) as DeviceTest.IOS? ?: return
        val iosDevice =
            deviceTestDetail.deviceStatusInfo ?: return

        // Only deactivated devices are activated; any other state returns silently.
        if (iosDevice.activationState != ActivationState.DEACTIVATED) return

        // Unlike the install path, a missing station ends activation without logging.
        val stationId = currentStationIdOrNull() ?: return
        val stationDetail = coreRepository.getStationDetail(stationId)
        activateDevice(stationDetail, deviceTestDetail)
    }

    suspend fun onActivateDeviceWithCredentials(
        udid: String,
        userId: String,
        password: String
    ) {
        if (!iosDevices.containsKey(udid)) return
        val deviceTestDetail = IosDeviceTester.deviceTest(udid, false) as DeviceTest.IOS? ?: return
        val iosDevice =
            deviceTestDetail.deviceStatusInfo ?: return

        if (iosDevice.activationState != ActivationState.DEACTIVATED) return

        val stationId = currentStationIdOrNull() ?: return
        val stationDetail = coreRepository.getStationDetail(stationId)
        // The password arrives encrypted and is decrypted only at this call.
        activateDeviceWithCredentials(stationDetail, deviceTestDetail, userId, password.decrypt())
    }

}
