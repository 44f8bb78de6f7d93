/*
 * Serializable cancellation record with an optional free-text comment and a feedback category,
 * each defaulting to null when absent.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionCancellationDetails(
    val comment: String? = null,
    val feedback: SubscriptionCancellationFeedbackType? = null,
)
