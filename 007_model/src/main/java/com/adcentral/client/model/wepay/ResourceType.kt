/*
 * Nine resources; the serial names of Accounts, LegalEntities, Payments, Refunds and Payouts are
 * the same words that open the topics of WePayNotificationPreferenceTopicType.
 */
package com.adcentral.client.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * WePay resource names; the wire values are the snake_case serial names.
 */
@Serializable
enum class ResourceType {
    @SerialName("accounts") Accounts,
    @SerialName("legal_entities") LegalEntities,
    @SerialName("payments") Payments,
    @SerialName("payment_methods") PaymentMethods,
    @SerialName("payouts") Payouts,
    @SerialName("refunds") Refunds,
    @SerialName("rbits") Rbits,
    @SerialName("notification_preferences") NotificationPreferences,
    @SerialName("notifications") Notifications,
}
