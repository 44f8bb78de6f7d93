/*
 * Serializable enum of two invoice collection modes, encoded by constant name, such as
 * CHARGE_AUTOMATICALLY.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
enum class InvoiceCollectionMethod {
    CHARGE_AUTOMATICALLY,
    SEND_INVOICE
}
