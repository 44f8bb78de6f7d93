/*
 * Three method types; CARD_PRESENT and INTERAC_PRESENT are written in full, uppercase with
 * underscores.
 */
package com.adcentral.client.model.stripe

import kotlinx.serialization.Serializable

/**
 * Stripe payment method types of a payment intent; serialized by constant name.
 */
@Serializable
enum class PaymentIntentMethodTypes {
    CARD,
    CARD_PRESENT,
    INTERAC_PRESENT
}
