/*
 * Serializable result of creating a payment; every field is nullable, and error defaults to null
 * when absent from decoded input.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
data class CreatePaymentResponse(val paymentId: Int?, val result: Boolean?, val error: String? = null)
