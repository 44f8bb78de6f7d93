/*
 * Eight statuses; multiword ones such as PAST_DUE keep their underscores, as no serial names are
 * set.
 */
package com.adcentral.client.model.subscription

import kotlinx.serialization.Serializable

/**
 * Stripe subscription statuses; serialized by constant name.
 */
@Serializable
enum class SubscriptionStatus {
    INCOMPLETE,
    INCOMPLETE_EXPIRED,
    TRIALING,
    ACTIVE,
    PAST_DUE,
    CANCELED,
    UNPAID,
    PAUSED
}
