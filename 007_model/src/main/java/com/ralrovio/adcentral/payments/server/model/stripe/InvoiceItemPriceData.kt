/*
 * Serializable invoice item price: currency and unitAmount are required, while product id, product
 * data and tax behavior default to null when omitted.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class InvoiceItemPriceData(
    val productId: String? = null,
    val productData: ProductDataCheckOut? = null,
    val currency: String,
    val unitAmount: Long,
    val taxBehavior: InvoiceItemTaxBehavior? = null
)
