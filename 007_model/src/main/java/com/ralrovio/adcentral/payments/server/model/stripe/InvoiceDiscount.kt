/*
 * Serializable holder of coupon and discount ids, each null when missing from decoded input.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class InvoiceDiscount(
    val couponId: String? = null,
    val discountId: String? = null
)
