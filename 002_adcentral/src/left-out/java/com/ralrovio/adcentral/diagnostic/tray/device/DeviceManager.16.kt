package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceTest
import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice
import com.ralrovio.adcentral.device.tester.models.ios.IosConnectedDevice
import com.ralrovio.adcentral.diagnostic.tray.client.DeviceService
import com.ralrovio.adcentral.diagnostic.tray.models.AppleVppEnrollmentStatusResponse
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceTestLabelValues
import com.ralrovio.adcentral.diagnostic.tray.printing.AutomaticLabelPrinter
import com.ralrovio.adcentral.diagnostic.tray.printing.LabelData
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.sync.withLock

class DeviceManager(
    private val deviceService: DeviceService,
) {
    /**
     * These maps live in the companion object, so every DeviceManager instance shares the same
     * device and watch-test state.
     */
    companion object {
        // Looked up under deviceLifecycleLock(udid).
        private val iosDevices: MutableMap<String, IosConnectedDevice> = ConcurrentHashMap()
        private var androidDevices: MutableMap<String, AndroidConnectedDevice> = ConcurrentHashMap()
        private val iosWatchTestIds = ConcurrentHashMap<String, Int>()
        private val androidWatchTestIds = ConcurrentHashMap<String, Int>()
    }

    private suspend fun appleVppEnrollmentStatus(
        stationId: Int,
        udid: String,
        serialNumber: String,
    ): AppleVppEnrollmentStatusResponse {
        val status = deviceService.isAppleVppEnrolled(
            stationId = stationId,
            serialNumber = serialNumber
        )
        println("Apple VPP enrollment poll -> udid=$udid serialNumber=$serialNumber enrolled=${status.enrolled}")
        // The mobile-agent install log gets the masked serial. The println above prints it in
        // full.
        logMobileAgentInstall("Apple VPP enrollment poll -> udid=$udid serial=${masked(serialNumber)} enrolled=${status.enrolled}")
        return status
    }

    private suspend fun iosSerialNumber(
        udid: String,
        data: DeviceTest.IOS? = null,
    ): String? {
        // Serial numbers from the supplied test data are preferred. A blank serial counts as
        // missing and falls through to a fresh device test.
        val fromTest = data?.basicInfo?.serialNumber?.takeIf { it.isNotBlank() }
        if (fromTest != null) return fromTest

        return IosDeviceTester.deviceTest(udid, false)?.basicInfo?.serialNumber?.takeIf { it.isNotBlank() }
    }

    private suspend fun printAutomaticLabel(stationId: Int, deviceId: String) {
        // The printer check comes before the service call, so no label values are fetched when
        // nothing can print.
        if (!AutomaticLabelPrinter.hasSelectedPrinter()) {
            println("Automatic label printing skipped -> no selected printer")
            return
        }

        // If loading the label values fails, the error is logged and printing is skipped instead
        // of the exception propagating to the caller.
        val labelValues = runCatching {
            deviceService.getDeviceTestLabelValues(stationId, deviceId)
        }.onFailure { error ->
            println("Automatic label printing failed to load values -> udid=$deviceId error=${error.message}")
        }.getOrNull()

        if (labelValues == null) {
            println("Automatic label printing skipped -> no label values found for udid=$deviceId")
            return
        }

        printLabelValues(labelValues, "Automatic label printing -> udid=$deviceId")
    }

    fun onPrintLabel(labelValues: DeviceTestLabelValues) {
        if (!AutomaticLabelPrinter.hasSelectedPrinter()) {
            println("Requested label printing skipped -> no selected printer")
            return
        }
        printLabelValues(labelValues, "Requested label printing -> testId=${labelValues.deviceId}")
    }

    private fun printLabelValues(labelValues: DeviceTestLabelValues, source: String) {
        println("$source labelValues=$labelValues")
        val didPrint = AutomaticLabelPrinter.print(
            LabelData(
                testId = labelValues.deviceId,
                modelBrand = labelValues.modelBrand,
                capacity = labelValues.capacity,
                color = labelValues.color,
                battery = labelValues.battery,
                imeiOrSerialNumber = labelValues.imeiOrSerialNumber,
                wipe = labelValues.wipe,
                issues = labelValues.issues
            )
        )
        // The print result is only logged and is never returned to callers.
        println("$source finished -> printed=$didPrint")
    }

    suspend fun onFindDevice(udid: String, testId: Int) {
        // The lookup, the watch-test-id read and the send all run under the per-udid lock, so they
        // see one consistent state for this device.
        deviceLifecycleLock(udid).withLock {
            // iOS is checked first, so a udid present in both maps is treated as iOS. A udid in
            // neither map does nothing.
            when {
                udid in iosDevices -> {
                    // This is null when no watch test is recorded for the device, and it is passed
                    // on unchanged.
                    val watchTestId = iosWatchTestIds[udid]
                    sendFindDeviceForTest(
                        udid,
                        testId,
                        watchTestId,
                        findDeviceIosHandler()
                    )
                }

                udid in androidDevices -> {
                    val watchTestId = androidWatchTestIds[udid]
                    sendFindDeviceForTest(
                        udid,
                        testId,
                        watchTestId,
                        findDeviceAndroidHandler()
                    )
                }
            }
        }
    }

    /**
     * Only instances that differ from the default-constructed one count. At least one listed field
     * must also be non-null, so a value that differs from the default only in properties not
     * listed here still returns false.
     */
    private fun DeviceExternalDiagnosticsInfo.IOS.hasMeaningfulSignal(): Boolean {
        return this != DeviceExternalDiagnosticsInfo.IOS() && (
                totalTest != null ||
                        totalSucceededTests != null ||
                        volumeUp != null ||
                        volumeDown != null ||
                        powerButton != null ||
                        touchscreen != null ||
                        proximity != null ||
                        homeButton != null ||
                        ringerOn != null ||
                        ringerOff != null ||
                        actionButton != null ||
                        captureButton != null ||
                        faceId != null ||
                        touchId != null ||
                        mic != null ||
                        accelGyro != null ||
                        hallEffect != null ||
                        wirelessCharge != null ||
                        audioJack != null ||
                        gps != null ||
                        deviceLockValue != null ||
                        displayValue != null ||
                        other != null ||
                        otherDescription != null
                )
    }

    /**
     * Same rule as the iOS version, applied to the Android fields listed below.
     */
    private fun DeviceExternalDiagnosticsInfo.Android.hasMeaningfulSignal(): Boolean {
        return this != DeviceExternalDiagnosticsInfo.Android() && (
                totalTest != null ||
                        totalSucceededTests != null ||
                        volumeUp != null ||
                        volumeDown != null ||
                        powerButton != null ||
                        touchscreen != null ||
                        proximity != null ||
                        audioJack != null ||
                        gps != null ||
                        faceUnlock != null ||
                        fingerprint != null ||
                        lateralButton != null
                )
    }
}
