package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester
import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice
import com.ralrovio.adcentral.device.tester.models.ios.IosConnectedDevice
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceDisconnected
import com.ralrovio.adcentral.diagnostic.tray.models.hasWorkflowStationAction
import com.ralrovio.adcentral.diagnostic.tray.repositories.CoreRepository
import com.ralrovio.adcentral.diagnostic.tray.repositories.PusherRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DeviceManager(
    private val coreRepository: CoreRepository,
    private val pusherRepository: PusherRepository
) {

    // Handles an ejected device: devices without details are dropped right away and reported as
    // disconnected; otherwise the watchers are flushed, the test is finalized and the station's
    // automatic actions are run.
    private suspend fun onEjectDeviceLocked(udid: String, testId: Int?) {
        cancelMobileAgentWatcher(udid, false)
        // Without a current station, nothing below runs, so no test is finalized and no tracked
        // state is removed.
        val stationId = currentStationIdOrNull() ?: return

        val hadIosDevice = udid in iosDevices
        val hadAndroidDevice = udid in androidDevices
        // Unrecognized means the udid is tracked but its entry has no details; a udid tracked on
        // neither platform takes the full path below.
        val isUnrecognizedDevice = (hadIosDevice && iosDevices[udid]?.details == null) || (hadAndroidDevice && androidDevices[udid]?.details == null)

        if (isUnrecognizedDevice) {
            if (testId != null) {
                val confirmed = completeFinalizeTestWithRetry(stationId, testId)
                if (!confirmed) println("Finalize confirmation failed after retries for unrecognized device test $testId")
            }

            // All per-udid state is removed under one lock, and pending disconnect and watcher
            // jobs are cancelled, so none of them fires for a device already reported as gone.
            devicesMutex.withLock {
                iosDevices.remove(udid)
                androidDevices.remove(udid)
                processingIds.remove(udid)
                iosPendingDisconnectJobs.remove(udid)?.cancel()
                androidPendingDisconnectJobs.remove(udid)?.cancel()
                mobileAgentWatchJobs.remove(udid)?.cancel()
            }

            pusherRepository.sendDeviceDisconnected(DeviceDisconnected(udid))
            if (hadAndroidDevice) {
                watchForAndroidReconnectAfterEject(udid)
            }
            return
        }

        // Both watchers are waited on before finalizing. A flush that returns false only adds a
        // log line and never blocks finalization.
        val iosFlushed = waitForWatcherFlush("iOS", udid, iosWatchJobs[udid])
        val androidFlushed = waitForWatcherFlush("Android", udid, androidWatchJobs[udid])

        if (testId != null) {
            if (!iosFlushed || !androidFlushed) println("Finalize confirmation continuing after diagnostics flush timeout for test $testId")

            val confirmed = completeFinalizeTestWithRetry(stationId, testId)
            if (!confirmed) println("Finalize confirmation failed after retries for test $testId")
        }

        val station = coreRepository.getStationDetail(stationId)

        if (station.hasWorkflowStationAction("AUTOMATIC_LABEL_PRINTING")) printAutomaticLabel(stationId, udid)
        if (hadIosDevice && station.hasWorkflowStationAction("AUTOMATIC_UNINSTALL_APP")) IosDeviceTester.uninstallAgent(udid)
        if (hadAndroidDevice && station.hasWorkflowStationAction("AUTOMATIC_UNINSTALL_APP")) AndroidDeviceTester.uninstallAgent(udid)
    }

    /**
     * Shared by every DeviceManager instance; per-udid maps are changed under devicesMutex.
     */
    companion object {
        private val devicesMutex = Mutex()
        private val iosDevices = mutableMapOf<String, IosConnectedDevice>()
        private var androidDevices = mutableMapOf<String, AndroidConnectedDevice>()
        private val processingIds = mutableSetOf<String>()
        private val iosWatchJobs = mutableMapOf<String, Job>()
        private val androidWatchJobs = mutableMapOf<String, Job>()
        private val iosPendingDisconnectJobs = mutableMapOf<String, Job>()
        private val androidPendingDisconnectJobs = mutableMapOf<String, Job>()
        private val mobileAgentWatchJobs = mutableMapOf<String, Job>()
    }

}
