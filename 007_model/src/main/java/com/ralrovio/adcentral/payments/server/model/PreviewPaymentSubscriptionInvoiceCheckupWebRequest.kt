/*
 * Holds the input for previewing an invoice checkup on a subscription, for kotlinx.serialization.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.serialization.Serializable

/**
 * Decoding needs only type, subscriptionId and changeType; omitted fields become null, or an empty
 * list for additionalItems.
 */
@Serializable
data class PreviewPaymentSubscriptionInvoiceCheckupWebRequest(
    val type: PaymentFacilitatorTypes,
    val region: CheckupStripeRegion? = null,
    val subscriptionId: String,
    val amount: Double? = null,
    val currency: CurrencyType? = null,
    val basePlan: CheckupBasePlanRequest? = null,
    val additionalItems: List<CheckupAdditionalItemRequest> = emptyList(),
    val automaticTax: Boolean? = null,
    val changeType: CheckupSubscriptionChangeType,
)
