/*
 * Holds the optional fields of one invoice item as a serializable value, where every field
 * defaults to null except quantity, which callers must always pass, even as null.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * Quantity has no default, so decoding needs a quantity key, while other absent keys decode as
 * null.
 */
@Serializable
data class InvoiceItemData(
    val amount: Long? = null,
    val currency: String? = null,
    val description: String? = null,
    val metadata: Map<String, String>? = null,
    val priceId: String? = null,
    val priceData: InvoiceItemPriceData? = null,
    val discountable: Boolean? = null,
    val discounts: InvoiceDiscount? = null,
    val quantity: Long?,
    val subscriptionId: String? = null,
    val taxBehavior: InvoiceItemTaxBehavior? = null,
    val taxRates: String? = null,
    val unitAmount: Long? = null,
)
