/*
 * Serializable pairing of a text message with the HelperMessageType that classifies it.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

@Serializable
data class HelperMessage(
    val message: String,
    val type: HelperMessageType,
)
