/*
 * Carries a serializable preview of one subscription change, with the amount due now, the current
 * and next recurring amounts, and optional tax figures.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.serialization.Serializable

/**
 * When kotlinx.serialization decodes this class, fields with a null default may be missing, but
 * fields with no default must be present, so callers must handle absent tax and Stripe details.
 */
@Serializable
data class PaymentSubscriptionInvoicePreviewCheckupWebResponse(
    val subscriptionId: String,
    val type: PaymentFacilitatorTypes,
    val changeType: CheckupSubscriptionChangeType,
    val currency: String,
    val automaticTax: Boolean? = null,
    val currentRecurringAmount: Long,
    val payNowAmount: Long,
    val subtotalExcludingTax: Long? = null,
    val taxAmount: Long? = null,
    val taxPercentage: Double? = null,
    val prorationDiscountAmount: Long,
    val nextRecurringAmount: Long,
    val nextRecurringTaxAmount: Long? = null,
    val nextRecurringTaxPercentage: Double? = null,
    val nextRecurringTotalAmount: Long? = null,
    val stripeData: PaymentSubscriptionStripeData? = null
)
