/*
 * Holds battery readings as text for display, and every field may be null.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so kotlinx.serialization decoding accepts input that leaves out
 * any of them.
 */
@Serializable
data class BatteryInfoPresentation(
    val lastUpdated: String? = null,
    val batteryLevel: String? = null,
    val chargeMode: String? = null,
    val chargeTimes: String? = null,
    val maximumCapacity: String? = null,
    val temperatureC: String? = null,
    val temperatureF: String? = null,
    val batteryHealth: String? = null,
)
