/*
 * Serializable industry details; both fields are optional and default to null, so decoding
 * succeeds when either JSON key is missing.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Industry(
    @SerialName("category_detail") val categoryDetail: String? = null,
    @SerialName("merchant_category_code") val merchantCategoryCode: String? = null,
)
