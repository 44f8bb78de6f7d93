package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * Pay invoice request model.
 *
 * @property id Invoice Id
 * @property forgive Boolean indicating whether or not uncollectible invoices should be forgiven when paying them.
 * @property mandateId ID of the mandate to be used for this invoice.
 * @property offSession Indicates if a customer is on or off-session while an invoice payment is attempted.
 * @property paidOutOfBand Boolean indicating whether the invoice is paid out of band.
 * @property paymentMethodId A PaymentMethod to be charged.
 * @property sourceId A Source to be charged.
 * @property accountId Invoice account Id
 */
@Serializable
data class PayInvoiceRequest(
  val id: String,
  val forgive: Boolean? = null,
  val mandateId: String? = null,
  val offSession: Boolean? = null,
  val paidOutOfBand: Boolean? = null,
  val paymentMethodId: String? = null,
  val sourceId: String? = null,
  val accountId: String? = null,
)
