/*
 * Holds the fields of a reader refund request as a kotlinx-serializable value: numeric ids, a user
 * id string, the platform origin and three optional extras.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentPlatformOriginTypes
import com.ralrovio.adcentral.payments.server.model.stripe.RefundPaymentReaderRequest
import kotlinx.serialization.Serializable

/**
 * The amount, stripeData and paymentFacilitatorReferenceId fields default to null, so decoded
 * input may omit them, while every other field has no default and must be present.
 */
@Serializable
data class RefundActionReaderRequest(
    val readerId: Int,
    val paymentCardIntent: Int,
    val storeId: Int,
    val userId: String,
    val organizationId: Int,
    val amount: Double? = null,
    val platformOrigin: PaymentPlatformOriginTypes,
    val stripeData: RefundPaymentReaderRequest? = null,
    val paymentFacilitatorReferenceId: String? = null,
)
