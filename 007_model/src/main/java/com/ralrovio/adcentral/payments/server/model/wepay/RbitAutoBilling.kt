/*
 * Carries five optional values mapped to snake_case JSON keys for kotlinx.serialization.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so JSON missing any of these keys still decodes; with default
 * Json settings, properties left at null are omitted when encoding.
 */
@Serializable
data class RbitAutoBilling(
    @SerialName("autobill_setup_time") val autobillSetupTime: Long? = null,
    @SerialName("payment_frequency") val paymentFrequency: String? = null,
    @SerialName("payment_number") val paymentNumber: Int? = null,
    @SerialName("setup_by") val setupBy: SetupByType? = null,
    @SerialName("total_payments_scheduled") val totalPaymentsScheduled: Int? = null,
)
