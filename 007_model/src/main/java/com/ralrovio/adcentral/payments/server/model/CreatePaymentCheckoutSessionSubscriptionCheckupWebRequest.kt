/*
 * Holds a serializable request payload with required identifiers, facilitator type and success and
 * cancel URLs, plus optional region, pricing, plan, tax, customer email and metadata fields.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be left out of serialized input and are filled from their defaults,
 * such as empty metadata maps or allowSavePaymentMethod as true; type, workspaceId,
 * organizationId, userId, successUrl and cancelUrl have no defaults, so decoding fails when any is
 * missing.
 */
@Serializable
data class CreatePaymentCheckoutSessionSubscriptionCheckupWebRequest(
    val type: PaymentFacilitatorTypes,
    val region: CheckupStripeRegion? = null,
    val workspaceId: String,
    val organizationId: String,
    val userId: String,
    val invoiceMetadata: Map<String, String> = emptyMap(),
    val subscriptionMetadata: Map<String, String> = emptyMap(),
    val description: String? = null,
    val amount: Double? = null,
    val currency: CurrencyType? = null,
    val basePlan: CheckupBasePlanRequest? = null,
    val additionalItems: List<CheckupAdditionalItemRequest> = emptyList(),
    val automaticTax: Boolean? = null,
    val taxIdCollection: Boolean? = null,
    val emailCustomer: String? = null,
    val successUrl: String,
    val cancelUrl: String,
    val allowSavePaymentMethod: Boolean = true
)
