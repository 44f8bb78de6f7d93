/*
 * Serializable status response for a payment facilitator: only the type is required, while the
 * account ID, creation time and stripeStatus default to null when absent.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * creationTime is encoded and decoded as an ISO 8601 string through InstantIso8601Serializer.
 */
@Serializable
data class PaymentFacilitatorStatusResponse(
    val type: PaymentFacilitatorTypes,
    val accountId: String? = null,
    @Serializable(with = InstantIso8601Serializer::class)
    val creationTime: Instant? = null,
    val stripeStatus: StripeStatusLink? = null,
)
