/*
 * Holds organization and store ids, a name and a pairing code, serializable through
 * kotlinx.serialization.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateStripeTerminalRequest(
    val organizationId: Int,
    val storeId: Int,
    val name: String,
    val pairingCode: String
)
