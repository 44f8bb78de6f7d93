/*
 * Serializable request holding a price, product, amount and currency; each field defaults to null,
 * so any of them may be absent.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
data class CheckupBasePlanRequest(
    val priceId: String? = null,
    val productId: String? = null,
    val amount: Double? = null,
    val currency: CurrencyType? = null
)
