/*
 * Three reasons; the names are uppercase, so JSON must send them the same way.
 */
package com.adcentral.client.model.stripe

import kotlinx.serialization.Serializable

/**
 * Stripe refund reasons; serialized by constant name.
 */
@Serializable
enum class StripeRefundReasonTypes {
    DUPLICATE,
    FRAUDULENT,
    REQUESTED_BY_CUSTOMER
}
