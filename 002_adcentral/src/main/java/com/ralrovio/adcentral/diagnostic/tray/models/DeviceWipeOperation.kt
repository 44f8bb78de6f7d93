/*
 * Holds one operation's identifiers and its status string as an immutable value that
 * kotlinx.serialization can encode and decode.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable

@Serializable
data class DeviceWipeOperation(
    val operationId: String,
    val testId: Int,
    val uuid: String,
    val status: String
)
