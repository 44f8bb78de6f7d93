/*
 * Serializable response bundling a payment facilitator type with a payment record; stripeData
 * defaults to null, so decoded input may leave it out.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentDB
import com.adcentral.client.model.payment.PaymentFacilitatorTypes

import kotlinx.serialization.Serializable

@Serializable
data class PaymentRefundResponse(
    val type: PaymentFacilitatorTypes,
    val data: PaymentDB,
    val stripeData: PaymentRefundStripeData? = null
)
