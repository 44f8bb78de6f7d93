/*
 * Holds the data for a request to cancel a payment subscription, identified by facilitator type
 * and subscription id.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import com.ralrovio.adcentral.payments.server.model.stripe.SubscriptionCancellationDetails
import kotlinx.serialization.Serializable

/**
 * The nullable fields default to null, so decoded input may omit them, while type and
 * subscriptionId must be present.
 */
@Serializable
data class CancelPaymentSubscriptionCheckupWebRequest(
    val type: PaymentFacilitatorTypes,
    val region: CheckupStripeRegion? = null,
    val subscriptionId: String,
    val cancelAtPeriodEnd: Boolean? = null,
    val cancellationDetails: SubscriptionCancellationDetails? = null
)
