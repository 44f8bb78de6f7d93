/*
 * Serializable record of one notification preference pairing an id, a topic, a callback URI string
 * and a status; every field is non-null and has no default.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import com.adcentral.client.model.wepay.WePayNotificationPreferenceTopicType
import kotlinx.serialization.Serializable

@Serializable
data class NotificationPreferenceData(
    val id: String,
    val topic: WePayNotificationPreferenceTopicType,
    val callbackUri: String,
    val status: NotificationPreferenceStatusType,
)
