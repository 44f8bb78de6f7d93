/*
 * Routes each push message from a flow to a device action for the authorized station. A `when` on
 * the message type picks the handler. Most branches call a method on the device manager held in
 * the shared dependencies, passing the device uuid and, where needed, the station id and test id.
 * StartDeviceProcessing and EndDeviceProcessing start or stop processing instead, and the start
 * may show a required-update popup on the Swing dispatcher. Errors other than cancellation are
 * printed and swallowed, so emit returns normally and collection of the flow continues.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.auth.AuthState
import com.ralrovio.adcentral.diagnostic.tray.models.BindActivationDevice
import com.ralrovio.adcentral.diagnostic.tray.models.BindActivationDeviceWithCredentials
import com.ralrovio.adcentral.diagnostic.tray.models.EjectDevice
import com.ralrovio.adcentral.diagnostic.tray.models.EndDeviceProcessing
import com.ralrovio.adcentral.diagnostic.tray.models.EraseDevice
import com.ralrovio.adcentral.diagnostic.tray.models.FindDevice
import com.ralrovio.adcentral.diagnostic.tray.models.InstallMobileAgent
import com.ralrovio.adcentral.diagnostic.tray.models.PrintDeviceLabel
import com.ralrovio.adcentral.diagnostic.tray.models.RefreshDevices
import com.ralrovio.adcentral.diagnostic.tray.models.ResetExternalDiagnostics
import com.ralrovio.adcentral.diagnostic.tray.models.StartDeviceProcessing
import com.ralrovio.adcentral.diagnostic.tray.models.UninstallMobileAgent
import com.ralrovio.adcentral.diagnostic.tray.models.UpdateAccountLocks
import com.ralrovio.adcentral.diagnostic.tray.models.UpdateBattery
import com.ralrovio.adcentral.diagnostic.tray.models.UpdateInternalDiagnostics
import com.ralrovio.adcentral.pusher.PushMessage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.swing.Swing

/**
 * The authorized state is fixed for the collector's lifetime, so every station id passed to the
 * device manager comes from the `st` given at construction.
 */
internal class PushMessageCollector(
    private val dependencies: RootDependencies,
    private val st: AuthState.Authorized,
    private val updatePopup: UpdatePopupController,
) : FlowCollector<PushMessage> {
    /**
     * Messages are handled one at a time as the flow emits them. Each `return` inside a
     * requireNotNull lambda leaves emit early, so a null device manager drops the message instead
     * of throwing IllegalArgumentException.
     */
    override suspend fun emit(value: PushMessage) {
        try {
            // Only the message's class name is printed, not its fields.
            println("Station command: ${value::class.simpleName}")
            when (value) {
                is UpdateBattery ->
                    requireNotNull(dependencies.deviceManager) { return }
                        .updateBatteryInfo(st.stationId, value.uuid, value.testId)

                is UpdateAccountLocks ->
                    requireNotNull(dependencies.deviceManager) { return }
                        .updateAccountLocksInfo(st.stationId, value.uuid, value.testId)

                is UpdateInternalDiagnostics ->
                    requireNotNull(dependencies.deviceManager) { return }
                        .updateInternalDiagnosticsInfo(st.stationId, value.uuid, value.testId)

                is RefreshDevices -> {
                    // This explicit check exists to print why RefreshDevices is dropped; the
                    // requireNotNull below reads deviceManager again before calling it.
                    if (dependencies.deviceManager == null) {
                        println("Ignoring RefreshDevices because device processing is not active")
                        return
                    }
                    requireNotNull(dependencies.deviceManager) { return }
                        .refreshConnectedDevices()
                }

                is EraseDevice ->
                    requireNotNull(dependencies.deviceManager) { return }
                        .onEraseDevice(value.uuid, value.testId, value.operationId)

                is ResetExternalDiagnostics ->
                    requireNotNull(dependencies.deviceManager) { return }
                        .onResetExternalDiagnostics(value.uuid, value.testId, value.externalDiagnosticsGeneration)

                is InstallMobileAgent -> {
                    // The log records whether the device manager existed when the message arrived.
                    // A dropped install can then be told apart from one that was handed on.
                    logMobileAgentInstallDebug(
                        "Pusher InstallMobileAgent received -> udid=${value.uuid} " +
                            "deviceManagerReady=${dependencies.deviceManager != null}",
                    )
                    requireNotNull(dependencies.deviceManager) { return }
                        .onInstallMobileAgent(value.uuid)
                }

                is UninstallMobileAgent ->
                    requireNotNull(dependencies.deviceManager) { return }
                        .onUninstallMobileAgent(value.uuid)

                is BindActivationDevice ->
                    requireNotNull(dependencies.deviceManager) { return }
                        .onActivateDevice(value.uuid)

                is BindActivationDeviceWithCredentials ->
                    requireNotNull(dependencies.deviceManager) { return }
                        .onActivateDeviceWithCredentials(value.uuid, value.userId, value.password)

                is StartDeviceProcessing -> {
                    // When a server update is required, processing is not started. The popup is
                    // shown on the Swing dispatcher because Swing UI must be touched on its event
                    // thread, and then the message is finished.
                    if (serverUpdateRequired) {
                        withContext(Dispatchers.Swing) {
                            showRequiredUpdatePopup(updatePopup)
                        }
                        return
                    }
                    // If deviceManager is still null after this start call, the requireNotNull
                    // below skips the refresh. Otherwise the refresh is tagged with the
                    // "processing-start" battery-read reason.
                    startDeviceProcessing(dependencies, resourcesDir)
                    requireNotNull(dependencies.deviceManager) { return }
                        .refreshConnectedDevices(batteryReadReason = "processing-start")
                }

                is EndDeviceProcessing ->
                    stopDeviceProcessing(dependencies)

                is EjectDevice ->
                    requireNotNull(dependencies.deviceManager) { return }
                        .onEjectDevice(value.uuid, value.testId)

                is FindDevice -> {
                    // Missing device manager drops the find request, as in the other device
                    // branches.
                    requireNotNull(dependencies.deviceManager) { return }
                        .onFindDevice(value.uuid, value.testId)
                }

                is PrintDeviceLabel ->
                    dependencies.deviceManager?.onPrintLabel(value.labelValues)

                else -> Unit
            }
        } catch (cancellation: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation still propagates. Without this
            // branch, the generic Exception branch below would catch it and swallow it.
            throw cancellation
        } catch (error: Exception) {
            // Only the class names of the message and of the error are printed. Because the
            // exception is not rethrown, one failed command does not stop later messages.
            println("Station command failed (${value::class.simpleName}): ${error::class.simpleName}")
        }
    }
}
