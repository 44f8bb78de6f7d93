/*
 * Serializable request with a string id and optional plain security values, which are null when
 * omitted.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.SecurityValuesAdCentralPlain
import kotlinx.serialization.Serializable

@Serializable
data class GetDataByIdStringRequest(
    val id: String,
    val plainUserValues: SecurityValuesAdCentralPlain? = null
)
