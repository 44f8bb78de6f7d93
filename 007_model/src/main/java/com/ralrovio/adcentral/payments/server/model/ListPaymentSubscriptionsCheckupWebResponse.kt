/*
 * Serializable response that pairs one payment facilitator type with its subscription checkup
 * items and an optional instant.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Because nextUpdatedSince defaults to null, input that lacks that field still decodes.
 */
@Serializable
data class ListPaymentSubscriptionsCheckupWebResponse(
    val type: PaymentFacilitatorTypes,
    val items: List<PaymentSubscriptionCheckupWebListItem>,
    val nextUpdatedSince: Instant? = null,
)
