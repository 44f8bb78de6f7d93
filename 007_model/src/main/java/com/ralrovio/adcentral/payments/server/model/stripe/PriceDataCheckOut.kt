/*
 * Serializable checkout price: amount and currency, with an optional product reference or inline
 * product data, and optional recurrence.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * Decoding needs only unitAmount and currency; the other fields may be absent and then are null.
 */
@Serializable
data class PriceDataCheckOut(
    val productId: String? = null,
    val productData: ProductDataCheckOut? = null,
    val unitAmount: Long,
    val currency: String,
    val recurring: RecurringPriceDataCheckOut? = null
)
