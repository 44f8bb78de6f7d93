/*
 * Serializable request body bundling the user, store, organization, amount, currency, origin,
 * optional terminal and facilitator type, plus optional Stripe payment intent data, for creating a
 * card payment.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import com.adcentral.client.model.payment.PaymentPlatformOriginTypes
import com.ralrovio.adcentral.payments.server.model.stripe.CreatePaymentIntentRequest
import kotlinx.serialization.Serializable

/**
 * Only paymentFacilitatorReferenceId and stripeData have defaults and may be left out when
 * decoding; terminalId is nullable without a default, so under default Json settings it must still
 * appear, even as null.
 */
@Serializable
data class CreatePaymentCardIntentRequest(
    val userId: String,
    val storeId: Int,
    val organizationId: Int,
    val paymentFacilitatorReferenceId: String? = null,
    val amount: Double,
    val currency: CurrencyType,
    val platformOrigin: PaymentPlatformOriginTypes,
    val terminalId: Int?,
    val type: PaymentFacilitatorTypes,
    val stripeData: CreatePaymentIntentRequest? = null
)
