/*
 * Serializable set of subscription operation kinds; with default kotlinx settings each constant is
 * encoded as its own name string.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
enum class CheckupSubscriptionOperationType {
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
