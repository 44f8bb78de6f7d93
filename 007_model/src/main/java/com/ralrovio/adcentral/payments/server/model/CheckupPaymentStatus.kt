/*
 * Payment states that kotlinx.serialization encodes by constant name, such as PAID.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
enum class CheckupPaymentStatus {
    PENDING_PAYMENT,
    PAID,
    FAILED,
    EXPIRED,
}
