/*
 * Serializable referral record whose standard_id and coupon_code JSON keys map to camelCase
 * properties, and a missing coupon_code decodes to null.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReferralDetails(
    val name: PersonName,
    val email: String,
    @SerialName("standard_id")
    val standardId: String,
    @SerialName("coupon_code")
    val couponCode: String? = null
)
