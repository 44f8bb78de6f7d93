/*
 * Serializable snapshot of an invoice's status, amounts and tax, paired with a related operation's
 * type, status and optional details.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

/**
 * Decoding fails without the four non-null Strings, while absent optional fields become null.
 */
@Serializable
data class CheckupInvoiceSummary(
    val invoiceId: String,
    val status: String,
    val hostedInvoiceUrl: String? = null,
    val amountDue: Long? = null,
    val amountPaid: Long? = null,
    val subtotalExcludingTax: Long? = null,
    val taxAmount: Long? = null,
    val taxPercentage: Double? = null,
    val currency: String? = null,
    val automaticTax: Boolean? = null,
    val operationType: String,
    val operationStatus: String,
    val operation: CheckupSubscriptionOperationSummary? = null
)
