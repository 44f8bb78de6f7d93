package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester
import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.FactoryResetState
import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice
import com.ralrovio.adcentral.device.tester.models.ios.IosConnectedDevice
import com.ralrovio.adcentral.diagnostic.tray.client.DeviceService
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceInfoStatus
import com.ralrovio.adcentral.diagnostic.tray.repositories.PusherRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.time.Duration.Companion.minutes

class DeviceManager(
    internal val deviceService: DeviceService,
    internal val pusherRepository: PusherRepository,
    private val iosBatteryTracking: IosBatteryTracking
) {
    companion object {
        /**
         * Held in the companion, so device lookups by udid are shared across all instances.
         */
        private val iosDevices: MutableMap<String, IosConnectedDevice> = mutableMapOf()
        private var androidDevices: MutableMap<String, AndroidConnectedDevice> = mutableMapOf()
        /**
         * Shared by every DeviceManager instance, so at most one fastboot wipe runs in the whole
         * process at a time.
         */
        private val fastbootWipeMutex = Mutex()
    }

    suspend fun sendConnectedDeviceMsg(device: Any?, status: DeviceInfoStatus) {
        // Any other device type, including null, sends nothing.
        when (device) {
            is IosConnectedDevice -> {
                val connectedDeviceMsg = device.run { toStationMsg(status) }
                pusherRepository.sendDeviceConnectedToStation(connectedDeviceMsg)
            }
            is AndroidConnectedDevice -> {
                val connectedDeviceMsg = device.run { toStationMsg(status) }
                pusherRepository.sendDeviceConnectedToStation(connectedDeviceMsg)
            }
        }
    }

    suspend fun updateBatteryInfo(stationId: Int, udid: String, testId: Int) {
        val data = when {
            // iOS is checked first, so a udid present in both maps is treated as iOS.
            udid in iosDevices -> {
                // iOS battery status is refreshed through the battery tracker
                iosBatteryTracking.refresh(udid, stationId, testId)
                // Returns before the null check, so deviceService.updateBatteryStatus is only
                // called for Android devices.
                return
            }
            udid in androidDevices -> AndroidDeviceTester.updateBatteryInfo(udid)
            else -> null
        }

        if (data == null) {
            println("Device not found for udid: $udid")
            return
        }

        deviceService.updateBatteryStatus(stationId, testId, data)
    }

    suspend fun updateAccountLocksInfo(stationId: Int, udid: String, testId: Int) {
        val data = when {
            udid in iosDevices -> IosDeviceTester.updateAccountLocksInfo(udid)
            udid in androidDevices -> AndroidDeviceTester.updateAccountLocksInfo(udid)
            else -> null
        }

        if (data == null) {
            println("Device not found for udid: $udid")
            return
        }

        deviceService.updateAccountLocksInfo(stationId, testId, data)
    }

    suspend fun updateInternalDiagnosticsInfo(stationId: Int, udid: String, testId: Int) {
        val data = when {
            udid in iosDevices -> IosDeviceTester.updateInternalDiagnosticsInfo(udid)
            udid in androidDevices -> AndroidDeviceTester.updateInternalDiagnosticsInfo(udid)
            else -> null
        }

        if (data == null) {
            println("Device not found for udid: $udid")
            return
        }

        deviceService.updateDeviceInternalDiagnosticsInfo(stationId, testId, data)
    }

    internal suspend fun waitForHelperFactoryResetEvent(udid: String): FactoryResetState? {
        // Returns null if neither completion nor a dropped connection is seen within five minutes.
        return withTimeoutOrNull(5.minutes) {
            withContext(Dispatchers.RalrovioExecutor) {
                // Conflated, so repeated events collapse into one pending signal, and trySend in
                // the callback never suspends.
                val signal = Channel<Unit>(capacity = Channel.CONFLATED)
                val sub = pusherRepository.subscribeHelperFactoryResetEvent(udid) {
                    signal.trySend(Unit)
                    Empty
                }

                try {
                    while (true) {
                        // Checked before every wait, so a dropped messaging connection ends the
                        // wait with ERROR.
                        if (!pusherRepository.getMessagingClient().isConnected()) {
                            return@withContext FactoryResetState.ERROR
                        }
                        delay(1000)
                        // Polled once a second, so a completion event is noticed up to about one
                        // second late.
                        signal.tryReceive()
                            .onSuccess { return@withContext FactoryResetState.COMPLETED }
                    }
                } finally {
                    // Runs on every exit, including the five-minute timeout cancelling this block,
                    // so the subscription is always removed.
                    pusherRepository.unsubscribe(sub)
                }

            }
        }
    }

    private suspend fun factoryResetByFastboot(
        udid: String,
        requestedDevicePath: String
    ): FactoryResetState = fastbootWipeMutex.withLock {
        val coordinator = FastbootWipeCoordinator()
        coordinator.wipe(udid, requestedDevicePath)
    }
}
