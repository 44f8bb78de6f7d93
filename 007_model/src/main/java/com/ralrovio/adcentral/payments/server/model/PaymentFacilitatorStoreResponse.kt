package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorStoreDB
import com.adcentral.client.model.payment.PaymentFacilitatorTypes

import kotlinx.serialization.Serializable

/**
 * stripeData defaults to null, so input without it still decodes, and null is left out unless
 * encodeDefaults.
 */
@Serializable
data class PaymentFacilitatorStoreResponse(
    val type: PaymentFacilitatorTypes,
    val data: PaymentFacilitatorStoreDB, // the data stored in the db
    val stripeData: PaymentFacilitatorStoreStripeData? = null // the stripe data, if any
)
