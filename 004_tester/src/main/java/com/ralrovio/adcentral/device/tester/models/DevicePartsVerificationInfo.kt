package com.ralrovio.adcentral.device.tester.models

import com.ralrovio.adcentral.device.tester.models.ios.IosPartVerificationResult
import kotlinx.serialization.Serializable

/**
 * Verification result of each part, with its current and factory serial numbers. Every field
 * defaults to null, so absent keys decode as null.
 */
@Serializable
data class DevicePartsVerificationInfo(
    val screen: IosPartVerificationResult? = null,
    val screenSerialNumber: String? = null,
    val screenFactorySerialNumber: String? = null,
    val battery: IosPartVerificationResult? = null,
    val batterySerialNumber: String? = null,
    val batteryFactorySerialNumber: String? = null,
    val frontCamera: IosPartVerificationResult? = null,
    val frontCameraSerialNumber: String? = null,
    val frontCameraFactorySerialNumber: String? = null,
    val backCamera: IosPartVerificationResult? = null,
    val backCameraSerialNumber: String? = null,
    val backCameraFactorySerialNumber: String? = null,
    val fingerPrint: IosPartVerificationResult? = null,
    val fingerPrintSerialNumber: String? = null,
    val fingerPrintFactorySerialNumber: String? = null,
)
