/*
 * Serializable invoice shipping recipient; all three fields default to null, so any may be
 * omitted.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class InvoiceShippingDetails(
    val name: String? = null,
    val address: AddressDetails? = null,
    val phone: String? = null
)
