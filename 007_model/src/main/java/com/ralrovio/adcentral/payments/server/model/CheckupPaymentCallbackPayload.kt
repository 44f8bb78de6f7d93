/*
 * Carries one payment callback event for kotlinx.serialization; no property has a default, so
 * decoding fails unless every field is present.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
data class CheckupPaymentCallbackPayload(
    val event: String,
    val eventId: String,
    val workspaceId: String,
    val organizationId: String,
    val userId: String,
    val operationType: String,
    val paymentData: PaymentCheckoutSessionPaymentCheckupWebResponse,
)
