/*
 * Serializable set of the three tax behaviors that an invoice item price can carry.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
enum class InvoiceItemTaxBehavior {
    INCLUSIVE,
    EXCLUSIVE,
    UNSPECIFIED
}
