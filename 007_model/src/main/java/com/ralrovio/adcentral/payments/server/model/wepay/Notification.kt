/*
 * Holds one WePay notification as decoded by kotlinx.serialization, with the payload kept as raw
 * JSON and every field defaulting to null when its key is absent.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import com.adcentral.client.model.wepay.WePayNotificationPreferenceTopicType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Only event_time needs a SerialName; the other properties use their own names as JSON keys.
 */
@Serializable
data class Notification(
    @SerialName("event_time")
    val eventTime: Long? = null,
    val id: String? = null,
    val owner: Resource? = null,
    val payload: JsonElement? = null,
    val topic: WePayNotificationPreferenceTopicType? = null,
)
