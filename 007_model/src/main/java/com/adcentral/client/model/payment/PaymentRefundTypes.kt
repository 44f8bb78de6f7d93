/*
 * Two constants only; the enum itself carries no refund amount.
 */
package com.adcentral.client.model.payment

import kotlinx.serialization.Serializable

/**
 * Whether a refund returns the whole payment or a part of it; serialized by constant name.
 */
@Serializable
enum class PaymentRefundTypes {
    FULL,
    PARTIAL
}
