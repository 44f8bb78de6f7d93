/*
 * Pairs an industry code with its IndustryCode type and optional detail text.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RbitIndustryCode(
    @SerialName("code_type") val codeType: IndustryCode,
    val code: String,
    @SerialName("industry_detail") val industryDetail: String? = null
)
