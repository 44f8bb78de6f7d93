/*
 * Serializable checkout line item whose price ID, inline price data and quantity all default to
 * null.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class LineItemCheckOut(
    val priceId: String? = null,
    val priceData: PriceDataCheckOut? = null,
    val quantity: Long? = null
)
