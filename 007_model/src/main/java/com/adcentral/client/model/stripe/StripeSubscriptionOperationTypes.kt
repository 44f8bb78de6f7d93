/*
 * Ten operation kinds plus UNKNOWN_SUBSCRIPTION_PAYMENT, which is set apart but encodes and
 * decodes like any other constant; ordinals follow declaration order.
 */
package com.adcentral.client.model.stripe

import kotlinx.serialization.Serializable

/**
 * Kinds of subscription operation, the same constants as CheckupSubscriptionOperationType;
 * serialized by constant name.
 */
@Serializable
enum class StripeSubscriptionOperationTypes {
    SUBSCRIPTION_CREATED,
    SUBSCRIPTION_UNPAID,
    RENEWAL_PENDING,
    PAYMENT_FAILED,
    INCREMENT,
    DOWNGRADE,
    ONE_TIME_CHARGE,
    CANCEL,
    CANCEL_SCHEDULED,
    RENEWAL,

    UNKNOWN_SUBSCRIPTION_PAYMENT
}
