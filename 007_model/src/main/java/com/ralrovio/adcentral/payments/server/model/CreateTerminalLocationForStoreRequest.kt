/*
 * Request body naming which facilitator type, user, store and organization a terminal location is
 * created for.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import com.ralrovio.adcentral.payments.server.model.stripe.CreateTerminalLocationRequest
import kotlinx.serialization.Serializable

/**
 * stripeData is nullable, so a request may leave out the Stripe-specific location details.
 */
@Serializable
data class CreateTerminalLocationForStoreRequest(
    val type: PaymentFacilitatorTypes,
    val userId: String,
    val storeId: Int,
    val organizationId: Int,
    val stripeData: CreateTerminalLocationRequest?
)
