/*
 * Carries a payment facilitator type and an id, with Stripe customer-portal session data attached
 * only when supplied.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import com.ralrovio.adcentral.payments.server.model.stripe.CreateCustomerPortalSessionRequest
import kotlinx.serialization.Serializable

/**
 * Because stripeData has a null default, kotlinx decoding accepts input that omits it.
 */
@Serializable
data class GetPaymentSubscriptionPortalAdCentralWebRequest(
    val type: PaymentFacilitatorTypes,
    val id: String,
    val stripeData: CreateCustomerPortalSessionRequest? = null,
)
