/*
 * Five statuses; decoding rejects any name beyond these five, including lowercase forms.
 */
package com.adcentral.client.model.stripe

import kotlinx.serialization.Serializable

/**
 * Stripe refund statuses; serialized by constant name.
 */
@Serializable
enum class StripeRefundStatus {
    PENDING,
    REQUIRES_ACTION,
    SUCCEEDED,
    FAILED,
    CANCELED
}
