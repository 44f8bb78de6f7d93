/*
 * Serializable request to charge a ticket's amount through one terminal reader in a store of an
 * organization.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateTerminalPaymentRequest(
    val readerId: Int,
    val storeId: Int,
    val organizationId: Int,
    val ticketId: Int,
    val amount: Double,
)
