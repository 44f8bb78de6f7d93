/*
 * Serializable payload pairing a user and a numeric ticket with a transaction ID.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
data class PaymentReceivedOwnerRequest(
    val userId: String,
    val ticketId: Int,
    val transactionId: String
)
