/*
 * Serializable request with an email and optional plain security values, which default to null
 * when absent.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.SecurityValuesAdCentralPlain
import kotlinx.serialization.Serializable

@Serializable
data class GetDataByEmailRequest(
    val email: String,
    val plainUserValues: SecurityValuesAdCentralPlain? = null,
)
