/*
 * Holds a kotlinx-serializable request for linking a payment account to a user, store and
 * organization.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.serialization.Serializable

/**
 * When decoding, a missing stripeData key falls back to its null default, while every other field
 * is required.
 */
@Serializable
data class CreatePaymentAccountLinkRequest(
    val type: PaymentFacilitatorTypes,
    val userId: String,
    val storeId: Int,
    val organizationId: Int,
    val stripeData: PaymentAccountLinkRequestStripeData? = null,
)
