/*
 * Serializable pair of name and value strings, both required when decoded.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class InvoiceCustomField(
    val name: String,
    val value: String
)
