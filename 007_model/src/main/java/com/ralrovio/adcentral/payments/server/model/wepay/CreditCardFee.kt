/*
 * Pairs a pricing-model type with optional interchange-plus details, serialized by
 * kotlinx.serialization.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only interchange_plus may be absent when decoding.
 */
@Serializable
data class CreditCardFee(
    val type: PricingModels,
    @SerialName("interchange_plus")
    val interchangePlus: InterchangePlus? = null
)
