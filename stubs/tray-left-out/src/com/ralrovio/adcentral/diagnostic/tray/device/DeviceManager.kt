// STAND-IN, not project code. 002_adcentral's device/ folder (the real DeviceManager, its 27 pieces
// and helpers) waits under 002_adcentral/src/left-out/java until issue 7 merges it; it needs the 003
// device testers. Until then this class, compiled into 002 from stubs/tray-left-out (see 002's
// pom.xml), lets the tray build and run: it has the constructor and the members the tray calls, and
// it manages no devices. Delete this file and its <source> entry in 002's pom.xml when issue 7 lands.
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.diagnostic.tray.auth.AuthManager
import com.ralrovio.adcentral.diagnostic.tray.client.DeviceService
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceTestLabelValues
import com.ralrovio.adcentral.diagnostic.tray.repositories.CoreRepository
import com.ralrovio.adcentral.diagnostic.tray.repositories.PusherRepository
import java.io.File
import kotlinx.coroutines.CoroutineScope

class DeviceManager(
    private val deviceService: DeviceService,
    private val resourcesDir: File,
    private val appScope: CoroutineScope,
    private val coreRepository: CoreRepository,
    private val pusherRepository: PusherRepository,
    private val authManager: AuthManager
) {
    @Volatile
    var started = false
        private set

    private fun skipped(command: String) =
        println("Device processing is not in this build (issue 7); $command ignored")

    fun start() {
        started = true
        skipped("start")
    }

    fun stop() {
        started = false
    }

    suspend fun connectedDeviceUuids(): List<String> = emptyList()

    suspend fun refreshConnectedDevices(batteryReadReason: String = "manual-refresh") = skipped("refresh ($batteryReadReason)")

    suspend fun updateBatteryInfo(stationId: Int, udid: String, testId: Int) = skipped("battery update")

    suspend fun updateAccountLocksInfo(stationId: Int, udid: String, testId: Int) = skipped("account locks update")

    suspend fun updateInternalDiagnosticsInfo(stationId: Int, udid: String, testId: Int) = skipped("internal diagnostics update")

    suspend fun onEraseDevice(udid: String, testId: Int?, operationId: String?) = skipped("erase")

    suspend fun onResetExternalDiagnostics(udid: String, testId: Int, requestedGeneration: Long? = null) = skipped("external diagnostics reset")

    suspend fun onInstallMobileAgent(udid: String) = skipped("mobile agent install")

    suspend fun onUninstallMobileAgent(udid: String) = skipped("mobile agent uninstall")

    suspend fun onActivateDevice(udid: String) = skipped("activation")

    suspend fun onActivateDeviceWithCredentials(udid: String, userId: String, password: String) = skipped("activation")

    suspend fun onEjectDevice(udid: String, testId: Int? = null) = skipped("eject")

    suspend fun onFindDevice(udid: String, testId: Int) = skipped("find device")

    fun onPrintLabel(labelValues: DeviceTestLabelValues) = skipped("label print")
}
