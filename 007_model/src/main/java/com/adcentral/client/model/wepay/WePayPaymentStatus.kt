/*
 * Lowercase on the wire but capitalised in code, so Completed reads and writes as completed; an
 * uppercase COMPLETED fails to decode by default.
 */
package com.adcentral.client.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Status of a WePay payment or refund; the wire values are the lowercase serial names.
 */
@Serializable
enum class WePayPaymentStatus {
    @SerialName("pending") Pending,
    @SerialName("completed") Completed,
    @SerialName("failed") Failed,
    @SerialName("canceled") Canceled,
}
