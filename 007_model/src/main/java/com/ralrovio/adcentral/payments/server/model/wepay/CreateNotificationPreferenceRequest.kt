/*
 * Request payload that registers a callback URI for a single notification topic.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import com.adcentral.client.model.wepay.WePayNotificationPreferenceTopicType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so both must be supplied; callbackUri is written as callback_uri in
 * the serialized form.
 */
@Serializable
data class CreateNotificationPreferenceRequest(
    val topic:WePayNotificationPreferenceTopicType,
    @SerialName("callback_uri")
    val callbackUri:String
)
