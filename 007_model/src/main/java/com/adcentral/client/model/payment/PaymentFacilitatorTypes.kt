/*
 * Has the same two constants as SubscriptionProviderType, but the two enums are separate types.
 */
package com.adcentral.client.model.payment

import kotlinx.serialization.Serializable

/**
 * The payment facilitator behind a request; serialized by constant name.
 */
@Serializable
enum class PaymentFacilitatorTypes {
    STRIPE,
    WEPAY
}
