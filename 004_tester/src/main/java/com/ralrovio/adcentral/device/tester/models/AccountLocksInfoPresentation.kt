package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

/**
 * Display text for each lock. Every field defaults to null, so decoding accepts objects with any
 * keys missing.
 */
@Serializable
data class AccountLocksInfoPresentation(
    val activationLock: String? = null,
    val iCloudAccount: String? = null,
    val googleAccount: String? = null,
    val mdmProtection: String? = null,
    val fmipStatus: String? = null,
    val installedProfiles: String? = null,
    val passcode: String? = null,
)
