/*
 * Serializable page of NotificationPreference results, with nullable next and previous strings
 * beside a non-null results list.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.Serializable

@Serializable
data class NotificationPreferenceCollectionResponse (
    val next: String?,
    val previous: String?,
    val results: List<NotificationPreference>
)
