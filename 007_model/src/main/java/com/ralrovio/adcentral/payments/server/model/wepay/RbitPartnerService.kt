/*
 * Serializable record describing a partner service by name, with an optional currency, list of
 * modules used and monthly cost, all mapped to snake_case JSON keys.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only service_name is required, since the other fields default to null and may therefore be
 * absent from decoded input.
 */
@Serializable
data class RbitPartnerService(
    @SerialName("service_name") val serviceName: String,
    val currency: String? = null,
    @SerialName("modules_used") val modulesUsed: List<PartnerService>? = null,
    @SerialName("service_monthly_cost") val serviceMonthlyCost: Int? = null
)
