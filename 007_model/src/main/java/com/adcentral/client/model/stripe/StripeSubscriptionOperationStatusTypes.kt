/*
 * Five statuses; the trailing comma after APPLIED is allowed by Kotlin and adds no constant.
 */
package com.adcentral.client.model.stripe

import kotlinx.serialization.Serializable

/**
 * State of a subscription operation, the same constants as CheckupSubscriptionOperationStatus;
 * serialized by constant name.
 */
@Serializable
enum class StripeSubscriptionOperationStatusTypes {
    PENDING_PAYMENT,
    PAID,
    FAILED,
    SCHEDULED,
    APPLIED,
}
