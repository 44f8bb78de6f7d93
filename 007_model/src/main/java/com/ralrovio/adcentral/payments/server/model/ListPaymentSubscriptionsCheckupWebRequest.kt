package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * Web request data model for listing Payment Subscriptions Checkup
 *
 * @property type Type of payment Facilitator.
 * @property region Stripe region to query, if any.
 * @property subscriptionIds Ids of subscription to query for.
 * @property updatedSince Only subscriptions updated after this time.
 * @property limit Max number of results to return.
 *
 */
@Serializable
data class ListPaymentSubscriptionsCheckupWebRequest(
    val type: PaymentFacilitatorTypes,
    val region: CheckupStripeRegion? = null,
    val subscriptionIds: List<String> = emptyList(),
    @Serializable(with = InstantIso8601Serializer::class)
    val updatedSince: Instant? = null,
    val limit: Int? = 100,
)
