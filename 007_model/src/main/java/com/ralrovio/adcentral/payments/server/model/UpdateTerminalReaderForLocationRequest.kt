/*
 * Carries a terminal reader update: facilitator type, id and user id, plus optional Stripe reader
 * update data.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import com.ralrovio.adcentral.payments.server.model.stripe.UpdateTerminalReaderRequest
import kotlinx.serialization.Serializable

/**
 * No field has a default, so every constructor argument must be supplied; stripeData may be null.
 */
@Serializable
data class UpdateTerminalReaderForLocationRequest(
    val type: PaymentFacilitatorTypes,
    val id: Int,
    val userId: String,
    val stripeData: UpdateTerminalReaderRequest?
)
