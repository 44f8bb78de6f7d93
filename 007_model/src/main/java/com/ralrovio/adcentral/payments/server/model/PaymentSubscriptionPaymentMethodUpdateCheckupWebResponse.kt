/*
 * Serializable response that pairs a subscription id with its payment facilitator type and
 * optional Stripe data.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.serialization.Serializable

/**
 * Because stripeData defaults to null, decoding still succeeds when that field is absent from the
 * input.
 */
@Serializable
data class PaymentSubscriptionPaymentMethodUpdateCheckupWebResponse(
    val subscriptionId: String,
    val type: PaymentFacilitatorTypes,
    val stripeData: PaymentCustomerPortalSessionStripeData? = null
)
