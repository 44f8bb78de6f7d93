/*
 * Serializable request that selects refunds by a StripeRefundReasonTypes reason, optionally
 * limited to one account.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import com.adcentral.client.model.stripe.StripeRefundReasonTypes
import kotlinx.serialization.Serializable

@Serializable
data class GetRefundsByReasonRequest(
    val reason: StripeRefundReasonTypes,
    val accountId: String? = null
)
