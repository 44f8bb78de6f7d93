/*
 * Serializable request carrying a required email and optional plain security values, which default
 * to null so input may omit them.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import com.adcentral.client.model.payment.SecurityValuesAdCentralPlain
import kotlinx.serialization.Serializable

@Serializable
data class DeleteWePayAccountRequest(
        val email: String,
        val plainUserValues: SecurityValuesAdCentralPlain? = null)
