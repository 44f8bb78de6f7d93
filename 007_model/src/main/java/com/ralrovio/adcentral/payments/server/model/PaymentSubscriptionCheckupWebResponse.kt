/*
 * Holds the outcome of a subscription checkup as a serializable data object. Only the subscription
 * id, facilitator type and status are required, so decoding fails if any of them is missing. Every
 * other field is nullable and defaults to null, so input that leaves it out still decodes.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import com.adcentral.client.model.subscription.SubscriptionStatus
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * The amounts are whole numbers stored as Long, while the tax percentages are Double. cancelAt
 * relies on the serializer that kotlinx-datetime supplies for Instant.
 */
@Serializable
data class PaymentSubscriptionCheckupWebResponse(
    val subscriptionId: String,
    val type: PaymentFacilitatorTypes,
    val status: SubscriptionStatus,
    val stripeData: PaymentSubscriptionStripeData? = null,
    val invoiceId: String? = null,
    val hostedInvoiceUrl: String? = null,
    val amountDue: Long? = null,
    val subtotalExcludingTax: Long? = null,
    val taxAmount: Long? = null,
    val taxPercentage: Double? = null,
    val currency: String? = null,
    val automaticTax: Boolean? = null,
    val currentRecurringAmount: Long? = null,
    val nextRecurringAmount: Long? = null,
    val nextRecurringTaxAmount: Long? = null,
    val nextRecurringTaxPercentage: Double? = null,
    val nextRecurringTotalAmount: Long? = null,
    val cancelAt: Instant? = null,
    val cancelAtPeriodEnd: Boolean? = null,
    val lastOperation: CheckupSubscriptionOperationSummary? = null,
    val pendingOperation: CheckupSubscriptionOperationSummary? = null,
    val openInvoice: CheckupInvoiceSummary? = null,
)
