/*
 * Holds a business description for kotlinx serialization, mapping snake_case JSON keys onto Kotlin
 * properties.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only description is required; employee count and tax flag become null when their keys are
 * absent.
 */
@Serializable
data class RbitBusinessDescription(
    val description: String,
    @SerialName("number_of_employees")
    val numberOfEmployees: Int? = null,
    @SerialName("sales_tax_liability_flag")
    val salesTaxLiabilityFlag: Boolean? = null
)
