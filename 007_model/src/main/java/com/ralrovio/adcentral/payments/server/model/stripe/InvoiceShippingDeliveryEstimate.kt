/*
 * When estimate keys are absent both bounds stay null; value is a Long, so a fractional number
 * such as 1.5 fails to decode.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * Both bounds default to null; a bound needs unit (e.g. "business_day") and value.
 */
@Serializable
data class InvoiceShippingDeliveryEstimate(
    val minimum: Bound? = null,
    val maximum: Bound? = null
) {
    @Serializable
    data class Bound(
        val unit: String,
        val value: Long
    )
}
