/*
 * Serializable request carrying a numeric id and a user id, plus optional test payment-method data
 * that defaults to null when omitted.
 */
package com.ralrovio.adcentral.payments.server.model

import com.ralrovio.adcentral.payments.server.model.stripe.PresentPaymentMethodTestRequest
import kotlinx.serialization.Serializable

@Serializable
data class PresentTestCardReaderRequest(
    val id: Int,
    val userId: String,
    val stripeData: PresentPaymentMethodTestRequest? = null
)
