/*
 * Serializable reply carrying the payment facilitator type and workspace id. stripeData defaults
 * to null, so input without it still decodes.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.serialization.Serializable

@Serializable
data class PaymentCheckoutSessionCheckupWebResponse(
    val type: PaymentFacilitatorTypes,
    val workspaceId: String,
    val stripeData: PaymentCheckoutSessionStripeData? = null
)
