/*
 * Serializable request carrying the notification callback URI, read and written under the
 * snake_case key callback_uri.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateNotificationPreferenceRequest(
    @SerialName("callback_uri")
    val callbackUri: String,
)
