/*
 * Models one notification preference for kotlinx.serialization, mapping the JSON keys create_time
 * and callback_uri to camel-case properties.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import com.adcentral.client.model.wepay.WePayNotificationPreferenceTopicType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails whenever any of the five keys is absent.
 */
@Serializable
data class NotificationPreference(
    val id: String,
    @SerialName("create_time") val createTime: Long,
    val topic: WePayNotificationPreferenceTopicType,
    @SerialName("callback_uri") val callbackUri: String,
    val status: NotificationPreferenceStatusType,
)
