/*
 * A serializable data holder for the optional parameters of a payment-intent creation request.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import com.adcentral.client.model.stripe.PaymentIntentCaptureMethods
import com.adcentral.client.model.stripe.PaymentIntentMethodTypes
import kotlinx.serialization.Serializable

/**
 * On decoding, a missing field takes its default, so an omitted automaticPaymentMethods becomes
 * true while an explicit null stays null. Every other field defaults to null.
 */
@Serializable
data class CreatePaymentIntentRequest(
    val amount: Long? = null,
    val currency: String? = null,
    val customerId: String? = null,
    val description: String? = null,
    val metadata: Map<String, String>? = null,
    val receiptEmail: String? = null,
    val automaticPaymentMethods: Boolean? = true,
    val accountId: String? = null,
    val userId: String? = null,
    val captureMethod: PaymentIntentCaptureMethods? = null,
    val manualPaymentMethods: List<PaymentIntentMethodTypes>? = null,
    val referenceId: String? = null
)
