/*
 * Holds the input for opening a subscription checkout session: a payment facilitator type, user,
 * store and organization ids, plus optional partner id, customer email and Stripe data.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import com.ralrovio.adcentral.payments.server.model.stripe.CreateCheckOutSessionRequest
import kotlinx.serialization.Serializable

/**
 * When decoded with kotlinx.serialization, the four fields without defaults must be present, while
 * the null-defaulted ones may be omitted.
 */
@Serializable
data class CreatePaymentCheckoutSessionSubscriptionAdCentralWebRequest(
    val type: PaymentFacilitatorTypes,
    val userId: String,
    val storeId: String,
    val organizationId: String,
    val partnerId: String? = null,
    val emailCustomer: String? = null,
    val stripeData: CreateCheckOutSessionRequest? = null
)
