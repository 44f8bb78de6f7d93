/*
 * Holds a serializable checkout-session request: facilitator type, user, store and organization
 * ids, platform origin, and optional partner, customer email and Stripe session data.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import com.adcentral.client.model.payment.PaymentPlatformOriginTypes
import com.ralrovio.adcentral.payments.server.model.stripe.CreateCheckOutSessionRequest
import kotlinx.serialization.Serializable

/**
 * Input may omit the nullable fields, which decode to null; the other five are required.
 */
@Serializable
data class CreatePaymentCheckoutSessionSubscriptionRequest(
  val type: PaymentFacilitatorTypes,
  val userId: String,
  val storeId: String,
  val organizationId: String,
  val partnerId: String? = null,
  val emailCustomer: String? = null,
  val platformOrigin: PaymentPlatformOriginTypes,
  val stripeData: CreateCheckOutSessionRequest? = null
)
