/*
 * Holds the reader, intent, user, store and organization ids for a card payment, with optional
 * Stripe reader data, as a serializable request.
 */
package com.ralrovio.adcentral.payments.server.model

import com.ralrovio.adcentral.payments.server.model.stripe.ProcessPaymentReaderRequest
import kotlinx.serialization.Serializable

/**
 * Input without stripeData still decodes, with the field set to null.
 */
@Serializable
data class ProcessPaymentCreditCardRequest(
    val readerId: Int,
    val paymentCardIntent: Int,
    val userId: String,
    val storeId: Int,
    val organizationId: Int,
    val stripeData: ProcessPaymentReaderRequest? = null
)
