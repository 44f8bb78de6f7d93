/*
 * Holds the fields of a refund request as a data class that kotlinx serialization can encode and
 * decode.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import com.adcentral.client.model.stripe.StripeRefundReasonTypes
import kotlinx.serialization.Serializable

/**
 * Every property except reason has a null default, so decoded input needs only a reason value.
 */
@Serializable
data class CreateRefundRequest(
    val amount: Long? = null,
    val chargeId: String? = null,
    val metadata: Map<String, String>? = null,
    val paymentIntentId: String? = null,
    val reason: StripeRefundReasonTypes,
    val instructionsEmail: String? = null,
    val refundApplicationFee: Boolean? = null,
    val reverseTransfer: Boolean? = null,
    val accountId: String? = null,
    val userId: String? = null,
    val referenceId: String? = null
)
