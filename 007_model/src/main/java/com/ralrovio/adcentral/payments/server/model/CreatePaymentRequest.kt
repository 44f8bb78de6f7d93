/*
 * Holds the data needed to create a payment as a kotlinx-serializable value: payer, store,
 * organization, amount, currency, payment type and platform origin.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import com.adcentral.client.model.payment.PaymentPlatformOriginTypes
import com.adcentral.client.model.payment.PaymentTypes
import kotlinx.serialization.Serializable

/**
 * Properties with a null default may be left out of decoded input, but every other property is
 * required, so decoding fails when one is missing.
 */
@Serializable
data class CreatePaymentRequest(
  val userId: String,
  val storeId: Int,
  val organizationId: Int,
  val paymentFacilitatorReferenceId: String,
  val cashDrawerId: Int? = null,
  val amount: Double,
  val currency: CurrencyType,
  val typePayment: PaymentTypes,
  val note: String? = null,
  val platformOrigin: PaymentPlatformOriginTypes,
  val type: PaymentFacilitatorTypes? = null
)
