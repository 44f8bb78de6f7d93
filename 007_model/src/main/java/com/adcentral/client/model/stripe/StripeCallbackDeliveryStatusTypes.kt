/*
 * Three delivery states, with no constant for an unknown or unrecognised value.
 */
package com.adcentral.client.model.stripe

import kotlinx.serialization.Serializable

/**
 * State of a callback delivery; serialized by constant name.
 */
@Serializable
enum class StripeCallbackDeliveryStatusTypes {
    PENDING,
    DELIVERED,
    FAILED
}
