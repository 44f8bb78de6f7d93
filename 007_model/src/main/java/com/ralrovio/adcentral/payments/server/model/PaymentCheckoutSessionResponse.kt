/*
 * Serializable wrapper pairing a stored checkout session record with its facilitator type.
 * stripeData defaults to null, so input without it still decodes.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentCheckoutSessionDB
import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.serialization.Serializable

@Serializable
data class PaymentCheckoutSessionResponse(
    val type: PaymentFacilitatorTypes,
    val data: PaymentCheckoutSessionDB,
    val stripeData: PaymentCheckoutSessionStripeData? = null
)
