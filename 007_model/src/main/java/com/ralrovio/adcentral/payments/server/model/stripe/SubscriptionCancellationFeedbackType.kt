/*
 * Fixed set of cancellation-reason categories; kotlinx.serialization writes each one by its
 * constant name, since none carries a @SerialName.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
enum class SubscriptionCancellationFeedbackType {
    CUSTOMER_SERVICE,
    LOW_QUALITY,
    MISSING_FEATURES,
    OTHER,
    SWITCHED_SERVICE,
    TOO_COMPLEX,
    TOO_EXPENSIVE,
    UNUSED,
}
