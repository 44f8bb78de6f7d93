/*
 * Serializable request to set up a payment facilitator for a store and organization, with an
 * optional user id and optional Stripe account data.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import com.ralrovio.adcentral.payments.server.model.stripe.CreateAccountRequest
import kotlinx.serialization.Serializable

/**
 * With default Json settings, userId may be omitted from input, but the stripeData key must be
 * present, even if null.
 */
@Serializable
data class CreatePaymentFacilitatorForStoreRequest(
    val type: PaymentFacilitatorTypes,
    val userId: String? = null,
    val storeId: Int,
    val organizationId: Int,
    val stripeData: CreateAccountRequest?,
)
