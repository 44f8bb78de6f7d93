/*
 * Sixteen topics, grouped by resource. Each serial name is a resource name from ResourceType, a
 * dot and an event, and the constant joins those words in PascalCase, so payouts.failed is
 * PayoutsFailed.
 */
package com.adcentral.client.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * WePay notification topics; the wire values are the dotted serial names.
 */
@Serializable
enum class WePayNotificationPreferenceTopicType {
    @SerialName("accounts.created") AccountsCreated,
    @SerialName("accounts.updated") AccountsUpdated,
    @SerialName("accounts.deleted") AccountsDeleted,
    /**
     * The only topic with three segments.
     */
    @SerialName("accounts.capabilities.updated") AccountsCapabilitiesUpdated,
    /**
     * Legal entities have created and updated topics only; there is no deleted topic for them.
     */
    @SerialName("legal_entities.created") LegalEntitiesCreated,
    @SerialName("legal_entities.updated") LegalEntitiesUpdated,
    @SerialName("payments.created") PaymentsCreated,
    @SerialName("payments.completed") PaymentsCompleted,
    @SerialName("payments.failed") PaymentsFailed,
    @SerialName("payments.canceled") PaymentsCanceled,
    @SerialName("refunds.created") RefundsCreated,
    @SerialName("refunds.completed") RefundsCompleted,
    @SerialName("refunds.failed") RefundsFailed,
    @SerialName("payouts.created") PayoutsCreated,
    @SerialName("payouts.completed") PayoutsCompleted,
    @SerialName("payouts.failed") PayoutsFailed,
}
