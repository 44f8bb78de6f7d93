/*
 * Serializable request holding a required facilitator type and subscription ID, plus optional
 * region, price, quantity, amount, currency and description.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.serialization.Serializable

/**
 * Because the nullable fields default to null, decoding accepts input that omits them; type and
 * subscriptionId must be present.
 */
@Serializable
data class CreatePaymentOneTimeChargeCheckupWebRequest(
    val type: PaymentFacilitatorTypes,
    val region: CheckupStripeRegion? = null,
    val subscriptionId: String,
    val priceId: String? = null,
    val quantity: Long? = null,
    val amount: Double? = null,
    val currency: CurrencyType? = null,
    val description: String? = null,
)
