/*
 * Serializable request pairing an id with invoice item data.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * A missing accountId in decoded input defaults to null.
 */
@Serializable
data class UpdateCreateInvoiceItemRequest(
    val id: String,
    val data: InvoiceItemData,
    val accountId: String? = null
)
