/*
 * Serializable list entry pairing a subscription checkup response with its update time and
 * operation summaries.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Because operations defaults to an empty list, decoding accepts input that omits that field.
 */
@Serializable
data class PaymentSubscriptionCheckupWebListItem(
    val updatedAt: Instant,
    val subscription: PaymentSubscriptionCheckupWebResponse,
    val operations: List<CheckupSubscriptionOperationSummary> = emptyList(),
)
