package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester
import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice
import com.ralrovio.adcentral.device.tester.models.ios.IosConnectedDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object DeviceManager {
    private val devicesMutex = Mutex()
    private val iosDevices = mutableMapOf<String, IosConnectedDevice>()
    private var androidDevices = mapOf<String, AndroidConnectedDevice>()

    // Reads the connected iOS and Android devices, schedules the release of iOS devices that
    // are still being wiped, and checks the known and new devices in the background.
    suspend fun refreshConnectedDevices(batteryReadReason: String = "manual-refresh") = coroutineScope {
        // Takes the current device list once; later emissions are not awaited.
        val currentIosList = IosDeviceTester.connectedDevices.first()
        val currentAndroidList = AndroidDeviceTester.connectedDevices.first()

        val iosKnownDevices: Map<String, IosConnectedDevice>
        val androidKnownDevices: Map<String, AndroidConnectedDevice>
        val ignoredIosDevices: List<Pair<IosConnectedDevice, Long>>
        val processableIosDevices: List<IosConnectedDevice>
        // Snapshot the maps and split out wiping devices under the lock, then release it before
        // launching, so slow device checks never hold devicesMutex.
        devicesMutex.withLock {
            // toMap copies, so the known/unknown split below uses this snapshot even if the maps
            // change after the lock is released.
            iosKnownDevices = iosDevices.toMap()
            androidKnownDevices = androidDevices.toMap()
            val now = System.currentTimeMillis()
            val currentIosIds = currentIosList.map { it.udid }.toSet()
            val (processable, ignored) = filterIosWipingDevicesLocked(
                devices = currentIosList,
                currentIds = currentIosIds,
                now = now,
            )
            processableIosDevices = processable
            ignoredIosDevices = ignored
        }

        // Devices still being wiped skip every check this round; only their release is scheduled,
        // after the remaining milliseconds.
        ignoredIosDevices.forEach { (device, remainingMs) ->
            scheduleIosWipeRelease(device, remainingMs)
        }

        processableIosDevices
            .filter { iosKnownDevices.containsKey(it.udid) }
            .forEach { device ->
                launch(Dispatchers.IO) {
                    checkIosDevice(device, batteryReadReason)
                }
            }

        processableIosDevices
            .filter { !iosKnownDevices.containsKey(it.udid) }
            .forEach { device ->
                launch(Dispatchers.IO) {
                    checkIosDeviceUnknown(device)
                }
            }

        currentAndroidList
            .filter { androidKnownDevices.containsKey(it.udid) }
            .forEach { device ->
                launch(Dispatchers.IO) {
                    checkAndroidDevice(device)
                }
            }

        currentAndroidList
            .filter { !androidKnownDevices.containsKey(it.udid) }
            .forEach { device ->
                launch(Dispatchers.IO) {
                    checkAndroidDeviceUnknown(device)
                }
            }

    }
}
