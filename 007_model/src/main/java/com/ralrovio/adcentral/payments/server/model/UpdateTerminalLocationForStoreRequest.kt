/*
 * Carries a terminal location update: facilitator type, id and user id, plus optional Stripe
 * update data.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import com.ralrovio.adcentral.payments.server.model.stripe.UpdateTerminalLocationRequest
import kotlinx.serialization.Serializable

/**
 * No field has a default, so every constructor argument must be supplied; stripeData may be null.
 */
@Serializable
data class UpdateTerminalLocationForStoreRequest(
    val type: PaymentFacilitatorTypes,
    val id: Int,
    val userId: String,
    val stripeData: UpdateTerminalLocationRequest?
)
