/*
 * Subscription operation states; unlike CheckupPaymentStatus it adds SCHEDULED and APPLIED and has
 * no EXPIRED.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
enum class CheckupSubscriptionOperationStatus {
    PENDING_PAYMENT,
    PAID,
    FAILED,
    SCHEDULED,
    APPLIED,
}
