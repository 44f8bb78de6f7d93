/*
 * The same two constants as PaymentFacilitatorTypes, though the two enums are not interchangeable.
 */
package com.adcentral.client.model.subscription

import kotlinx.serialization.Serializable

/**
 * Who provides the subscription plans; serialized by constant name.
 */
@Serializable
enum class SubscriptionProviderType {
    STRIPE,
    WEPAY
}
