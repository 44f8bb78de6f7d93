/*
 * Holds the input for refunding a payment as a serializable data class in which amount, userId,
 * storeId, paymentFacilitatorReferenceId and platformOrigin are required and every other field
 * defaults to null.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentPlatformOriginTypes
import com.adcentral.client.model.payment.PaymentRefundTypes
import com.adcentral.client.model.payment.PaymentTypes
import com.ralrovio.adcentral.payments.server.model.stripe.CreateRefundRequest
import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, decoding fails if any of the five fields without defaults is absent,
 * while stripeData optionally nests a Stripe refund request.
 */
@Serializable
data class CreatePaymentRefundRequest(
    val paymentId: Int? = null,
    val type: PaymentRefundTypes? = null,
    val typePayment: PaymentTypes? = null,
    val amount: Double,
    val cashDrawerId: Int? = null,
    val note: String? = null,
    val currency: CurrencyType? = null,
    val userId: String,
    val storeId: Int,
    val organizationId: Int? = null,
    val paymentFacilitatorReferenceId: String,
    val stripeData: CreateRefundRequest? = null,
    val platformOrigin: PaymentPlatformOriginTypes
)
