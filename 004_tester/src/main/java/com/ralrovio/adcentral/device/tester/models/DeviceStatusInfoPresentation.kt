package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

/**
 * Display text for each status field. Every field defaults to null, so decoding accepts objects
 * with any keys missing.
 */
@Serializable
data class DeviceStatusInfoPresentation(
    val deviceMode: String? = null,
    val activationState: String? = null,
    val simTray: String? = null,
    val simCard: String? = null,
    val simTray2: String? = null,
    val simCard2: String? = null,
    val dataWipe: String? = null,
    val rooted: String? = null,
    val imeiCheck: String? = null,
    val imeiCheck2: String? = null,
)
