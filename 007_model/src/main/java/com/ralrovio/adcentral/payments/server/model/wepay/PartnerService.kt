/*
 * Models a partner service's name, currency and monthly cost as serializable data.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Two JSON keys use snake_case names, and a missing field fails decoding.
 */
@Serializable
data class PartnerService(
    @SerialName("service_name")
    val serviceName: String,
    val currency: String,
    @SerialName("service_monthly_cost")
    val serviceMonthlyCost: Int,
)
