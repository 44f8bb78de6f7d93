/*
 * Two ways to pay, CASH or CARD, with no fallback constant.
 */
package com.adcentral.client.model.payment

import kotlinx.serialization.Serializable

/**
 * How a payment is made; serialized by constant name.
 */
@Serializable
enum class PaymentTypes {
    CASH,
    CARD
}
