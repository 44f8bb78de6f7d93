/*
 * Serializable request pairing a Double amount with store, organization, ticket and terminal ids.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateMobilePaymentRequest(
    val storeId: Int,
    val organizationId: Int,
    val ticketId: Int,
    val amount: Double,
    val terminalId: Int,
)
