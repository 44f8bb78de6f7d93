/*
 * Serializable wrapper holding a single integer result, adbResult.
 */
package com.ralrovio.adcentral.device.tester.models.android

import kotlinx.serialization.Serializable

@Serializable
data class AndroidDevicePropertyInfoRaw(
    val adbResult: Int
)
