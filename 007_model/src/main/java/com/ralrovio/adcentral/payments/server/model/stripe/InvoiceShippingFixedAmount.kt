/*
 * Serializable fixed shipping charge whose amount and currency have no defaults, so both are
 * required.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class InvoiceShippingFixedAmount(
    val amount: Long,
    val currency: String
)
