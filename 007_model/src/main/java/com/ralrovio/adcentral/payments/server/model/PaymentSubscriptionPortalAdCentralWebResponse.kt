/*
 * Serializable web response holding an id and a payment facilitator type; stripeData defaults to
 * null, so decoding accepts input that leaves it out.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.serialization.Serializable

@Serializable
data class PaymentSubscriptionPortalAdCentralWebResponse(
    val id: String,
    val type: PaymentFacilitatorTypes,
    val stripeData: PaymentCustomerPortalSessionStripeData? = null
)
