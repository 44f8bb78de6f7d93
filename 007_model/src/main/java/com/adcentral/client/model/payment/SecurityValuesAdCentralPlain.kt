package com.adcentral.client.model.payment

import kotlinx.serialization.Serializable

/**
 * The user's security values in plain form, the serializable counterpart of wepay.SecurityHeaders;
 * every field defaults to null.
 */
@Serializable
data class SecurityValuesAdCentralPlain(
    val uniqueKey: String? = null,
    val riskToken: String? = null,
    val clientIp: String? = null
)
