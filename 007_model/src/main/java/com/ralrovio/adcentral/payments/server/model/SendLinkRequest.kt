/*
 * Serializable data for a send-link request: recipient contact details (the phone parts may be
 * null), plus payment type, ticket reference, two flags and the target URL.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentTypes
import kotlinx.serialization.Serializable

@Serializable
data class SendLinkRequest(
  val storeId: Int,
  val email: String,
  val phoneCode: String?,
  val phoneNumber: String?,
  val paymentType: PaymentTypes,
  val ticketUuid: String,
  val isSharingDigitalTicket: Boolean,
  val isCheckoutSession: Boolean,
  val url: String,
)
