/*
 * Holds a project record that kotlinx.serialization maps to and from JSON, renaming four fields to
 * snake_case keys.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when those keys are absent, while input without "name" fails
 * to decode.
 */
@Serializable
data class RbitProject(
    val name: String,
    @SerialName("billing_method")
    val billingMethod: BillingMethodType? = null,
    @SerialName("completion_time")
    val completionTime: Long? = null,
    val currency: String? = null,
    val description: String? = null,
    @SerialName("flat_estimate_amount")
    val flatEstimateAmount: Int? = null,
    @SerialName("hourly_estimate")
    val hourlyEstimate: Int? = null,
    val uri: String? = null,
)
