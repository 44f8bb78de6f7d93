/*
 * Serializable cancellation request whose fields all default to null, so any of them may be left
 * out when it is built or read.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class CancelSubscriptionRequest(
    val id: String? = null,
    val accountId: String? = null,
    val cancelAtPeriodEnd: Boolean? = null,
    val cancellationDetails: SubscriptionCancellationDetails? = null,
)
