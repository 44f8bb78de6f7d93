package com.ralrovio.adcentral.device.tester.models

import com.ralrovio.adcentral.device.tester.models.ios.IosPartVerificationResult
import kotlinx.serialization.Serializable

/**
 * For each part: the verification result (*Factory), the factory serial number (*New) and the
 * current serial number (*Warranty). Every field defaults to null.
 */
@Serializable
data class PartsVerificationInfoPresentation(
    val screenFactory: IosPartVerificationResult? = null,
    val screenNew: String? = null,
    val screenWarranty: String? = null,
    val batteryFactory: IosPartVerificationResult? = null,
    val batteryNew: String? = null,
    val batteryWarranty: String? = null,
    val frontCameraFactory: IosPartVerificationResult? = null,
    val frontCameraNew: String? = null,
    val frontCameraWarranty: String? = null,
    val rearCameraFactory: IosPartVerificationResult? = null,
    val rearCameraNew: String? = null,
    val rearCameraWarranty: String? = null,
    val fingerPrintFactory: IosPartVerificationResult? = null,
    val fingerPrintNew: String? = null,
    val fingerPrintWarranty: String? = null,
)
