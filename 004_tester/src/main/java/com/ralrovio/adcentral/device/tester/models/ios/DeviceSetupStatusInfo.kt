/*
 * Serializable setup-status record; every field defaults to null, so absent keys decode cleanly.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable

@Serializable
data class DeviceSetupStatusInfo(
    val done: Boolean? = null,
    val finishedAllSteps: Boolean? = null,
    val lastExit: String? = null,
)
