/*
 * Carries a revenue amount with its currency and fraction type for the span between a start and an
 * end time.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys are snake_case except currency, which keeps its property name.
 */
@Serializable
data class RbitRevenue(
    @SerialName("revenue_amount") val revenueAmount: Int,
    @SerialName("start_time") val startTime: Long,
    @SerialName("end_time") val endTime: Long,
    val currency: String,
    @SerialName("revenue_fraction") val revenueFraction: RevenueFractionType,
)
