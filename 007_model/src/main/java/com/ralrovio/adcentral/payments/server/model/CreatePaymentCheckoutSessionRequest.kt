/*
 * Describes a request to open a payment checkout session for a user, store and organization, with
 * amount, currency, facilitator type, origin platform and optional Stripe-specific data.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import com.adcentral.client.model.payment.PaymentPlatformOriginTypes
import com.ralrovio.adcentral.payments.server.model.stripe.CreateCheckOutSessionRequest
import kotlinx.serialization.Serializable

/**
 * Fields that default to null may be left out of the serialized input; the fields without a
 * default must be present.
 */
@Serializable
data class CreatePaymentCheckoutSessionRequest(
    val type: PaymentFacilitatorTypes,
    val userId: String,
    val storeId: Int,
    val organizationId: Int,
    val amount: Double,
    val name: String,
    val emailCustomer: String? = null,
    val description: String? = null,
    val currency: CurrencyType,
    val stripeData: CreateCheckOutSessionRequest? = null,
    val platformOrigin: PaymentPlatformOriginTypes,
    val paymentFacilitatorReferenceId: String? = null
)
