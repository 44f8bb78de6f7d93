/*
 * Serializable response giving a subscription's identifier, status and payment facilitator type.
 * Stripe details are optional: stripeData defaults to null, so decoding accepts input that lacks
 * that field.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import com.adcentral.client.model.subscription.SubscriptionStatus
import kotlinx.serialization.Serializable

@Serializable
data class PaymentSubscriptionAdCentralWebResponse(
	val id: String,
	val status: SubscriptionStatus,
	val type: PaymentFacilitatorTypes,
	val stripeData: PaymentSubscriptionStripeData? = null
) {}
