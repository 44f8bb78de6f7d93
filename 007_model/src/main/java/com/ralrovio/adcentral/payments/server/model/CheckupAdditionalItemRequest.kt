/*
 * Holds a serializable price id and quantity pair, both required when decoding.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
data class CheckupAdditionalItemRequest(
    val priceId: String,
    val quantity: Long
)
