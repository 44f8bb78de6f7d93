/*
 * Serializable request body holding optional plain security values, which default to null when the
 * field is absent.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.SecurityValuesAdCentralPlain
import kotlinx.serialization.Serializable

@Serializable
data class PlainRequest(
    val plainUserValues: SecurityValuesAdCentralPlain? = null,
)
