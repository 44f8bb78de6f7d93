/*
 * Enumerates industry classification schemes, each serialized under its snake_case SerialName
 * rather than the Kotlin constant name, so JSON must use those exact strings.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class IndustryCode {
    @SerialName("merchant_category_code")
    MerchantCategoryCode,

    @SerialName("standard_industry_code")
    StandardIndustryCode,

    @SerialName("north_american_industry_classification_system")
    NorthAmericanIndustryClassificationSystem
}
