/*
 * Carries the data for creating a payment checkout session, serialized with kotlinx.serialization;
 * the ten parameters without defaults must be supplied, and the rest may be left out.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.serialization.Serializable

/**
 * Parameters with defaults may be missing from decoded input, so a null automaticTax or
 * taxIdCollection differs from an explicit false.
 */
@Serializable
data class CreatePaymentCheckoutSessionPaymentCheckupWebRequest(
    val type: PaymentFacilitatorTypes,
    val region: CheckupStripeRegion,
    val workspaceId: String,
    val organizationId: String,
    val userId: String,
    val emailCustomer: String,
    val amount: Double,
    val currency: CurrencyType,
    val successUrl: String,
    val cancelUrl: String,
    val description: String? = null,
    val paymentMetadata: Map<String, String> = emptyMap(),
    val invoiceMetadata: Map<String, String> = emptyMap(),
    val invoiceCreation: Boolean = false,
    val allowSavePaymentMethod: Boolean = true,
    val automaticTax: Boolean? = null,
    val taxIdCollection: Boolean? = null,
    val idempotencyKey: String? = null
)
