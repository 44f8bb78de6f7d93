/*
 * Holds an optional id, payment method type, account id and user id for kotlinx serialization.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import com.adcentral.client.model.stripe.PaymentIntentMethodTypes
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding accepts input that omits any of them.
 */
@Serializable
data class PresentPaymentMethodTestRequest(
    val id: String? = null,
    val paymentMethodType: PaymentIntentMethodTypes? = null,
    val accountId: String? = null,
    val userId: String? = null
)
