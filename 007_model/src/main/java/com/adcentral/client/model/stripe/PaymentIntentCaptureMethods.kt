/*
 * Three constants; no serial names exist, so JSON carries AUTOMATIC_ASYNC exactly as declared.
 */
package com.adcentral.client.model.stripe

import kotlinx.serialization.Serializable

/**
 * Stripe payment intent capture methods; serialized by constant name.
 */
@Serializable
enum class PaymentIntentCaptureMethods {
    AUTOMATIC,
    AUTOMATIC_ASYNC,
    MANUAL
}
