/*
 * Serializable wrapper whose single plainUserValues field is optional and becomes null when input
 * omits it.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.SecurityValuesAdCentralPlain
import kotlinx.serialization.Serializable

@Serializable
data class GetData(
    val plainUserValues: SecurityValuesAdCentralPlain? = null
)
