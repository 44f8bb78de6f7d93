/*
 * Serializable request body for capturing a payment, with a nullable amounts field.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.Serializable

@Serializable
data class CapturePaymentRequest(
    val amounts: Amount?
)
