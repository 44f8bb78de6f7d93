/*
 * Carries the data for updating a subscription with a payment facilitator, covering region, price,
 * plan items, tax, change type and cancellation options, as a payload that kotlinx.serialization
 * encodes and decodes.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.serialization.Serializable

/**
 * Only type and subscriptionId have no defaults, so decoding fails when either is absent; any
 * other missing field decodes as null or an empty map or list.
 */
@Serializable
data class UpdatePaymentSubscriptionCheckupWebRequest(
    val type: PaymentFacilitatorTypes,
    val region: CheckupStripeRegion? = null,
    val subscriptionId: String,
    val invoiceMetadata: Map<String, String> = emptyMap(),
    val description: String? = null,
    val amount: Double? = null,
    val currency: CurrencyType? = null,
    val basePlan: CheckupBasePlanRequest? = null,
    val additionalItems: List<CheckupAdditionalItemRequest> = emptyList(),
    val automaticTax: Boolean? = null,
    val changeType: CheckupSubscriptionChangeType? = null,
    val cancelAtPeriodEnd: Boolean? = null,
    val cancelScheduledChanges: Boolean? = null,
)
