/*
 * Holds a device's identity, build, memory and SIM details, mostly as optional text, as a
 * kotlinx.serialization model that can be encoded and decoded.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input that leaves out any key; isDualSIM is
 * the only non-null property and falls back to false, while the two embedded-SIM flags stay null
 * when unknown rather than defaulting to false.
 */
@Serializable
data class BasicInfoPresentation(
    val udid: String? = null,
    val brand: String? = null,
    val deviceName: String? = null,
    val modelName: String? = null,
    val color: String? = null,
    val modelNumber: String? = null,
    val bands: String? = null,
    val variant: String? = null,
    val mpn: String? = null,
    val salesRegion: String? = null,
    val osVersion: String? = null,
    val buildVersion: String? = null,
    val totalMemory: String? = null,
    val availableMemory: String? = null,
    val productionDate: String? = null,

    val imei1: String? = null,
    val imei2: String? = null,
    val serialNumber: String? = null,
    val carrier1: String? = null,
    val carrier2: String? = null,
    val sim1CardPresence: String? = null,
    val sim2CardPresence: String? = null,
    val sim1TrayPresence: String? = null,
    val sim2TrayPresence: String? = null,
    val isDualSIM: Boolean = false,
    val sim1IsEmbedded: Boolean? = null,
    val sim2IsEmbedded: Boolean? = null
)
