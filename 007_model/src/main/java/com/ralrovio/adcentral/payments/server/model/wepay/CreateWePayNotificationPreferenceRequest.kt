/*
 * Request payload for creating a WePay notification preference, pairing a topic with a callback
 * URI and optional plain user security values.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import com.adcentral.client.model.payment.SecurityValuesAdCentralPlain
import com.adcentral.client.model.wepay.WePayNotificationPreferenceTopicType

import kotlinx.serialization.Serializable

/**
 * Because plainUserValues defaults to null, input without that field still deserializes.
 */
@Serializable
data class CreateWePayNotificationPreferenceRequest(
    val topic: WePayNotificationPreferenceTopicType,
    val callbackUri: String,
    val plainUserValues: SecurityValuesAdCentralPlain? = null
)
