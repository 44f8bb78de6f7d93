/*
 * Serializable wrapper holding one device path string, which may be null.
 */
package com.ralrovio.adcentral.device.tester.models.android

import kotlinx.serialization.Serializable

@Serializable
data class AndroidDevicePathInfo(
    val devicePath: String?
)
