/*
 * The payment behavior options for subscription item changes; renaming a constant changes its
 * serialized value.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
enum class SubscriptionItemPaymentBehaviorType {
    ALLOW_INCOMPLETE,
    DEFAULT_INCOMPLETE,
    PENDING_IF_INCOMPLETE,
    ERROR_IF_INCOMPLETE
}
