/*
 * Wraps a list of notification preferences under a JSON key named data.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.Serializable

@Serializable
data class NotificationPreferenceCollectionData(
    val data: List<NotificationPreference>,
)
