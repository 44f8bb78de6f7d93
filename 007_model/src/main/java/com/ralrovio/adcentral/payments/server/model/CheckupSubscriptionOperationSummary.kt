/*
 * Holds one subscription operation's result as a kotlinx.serialization record, with its type and
 * status plus optional invoice amounts, tax, currency and effective time.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * Only operationType and operationStatus must be present when decoding; fields that are absent
 * fall back to null or an empty metadata map, and effectiveAt uses ISO-8601 text.
 */
@Serializable
public data class CheckupSubscriptionOperationSummary(
    val operationId: String? = null,
    val operationType: CheckupSubscriptionOperationType,
    val operationStatus: CheckupSubscriptionOperationStatus,
    val invoiceId: String? = null,
    val invoiceMetadata: Map<String, String> = emptyMap(),
    val amountDue: Long? = null,
    val amountPaid: Long? = null,
    val subtotalExcludingTax: Long? = null,
    val taxAmount: Long? = null,
    val taxPercentage: Double? = null,
    val currency: String? = null,
    val automaticTax: Boolean? = null,
    val currentRecurringAmount: Long? = null,
    val nextRecurringAmount: Long? = null,
    @Serializable(with = InstantIso8601Serializer::class)
    val effectiveAt: Instant? = null,
)
