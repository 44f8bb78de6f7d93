/*
 * Serializable checkout discount whose coupon id and promotional code are both optional and null
 * by default.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class DiscountCheckOut(
    val couponId: String? = null,
    val promotionalCode: String? = null
)
