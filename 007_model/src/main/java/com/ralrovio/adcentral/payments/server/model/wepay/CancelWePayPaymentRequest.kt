/*
 * Serializable request holding an id and a reason, plus optional security values that default to
 * null when left out.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import com.adcentral.client.model.payment.SecurityValuesAdCentralPlain
import kotlinx.serialization.Serializable

@Serializable
data class CancelWePayPaymentRequest(
    val id: String,
    val reason: String,
    val plainUserValues: SecurityValuesAdCentralPlain? = null
)
