/*
 * Serializable request with an integer id, a string userId and optional plain security values
 * defaulting to null.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.SecurityValuesAdCentralPlain
import kotlinx.serialization.Serializable

@Serializable
data class GetDataByIdIntRequest(
    val id: Int,
    val userId: String,
    val plainUserValues: SecurityValuesAdCentralPlain? = null,
)
