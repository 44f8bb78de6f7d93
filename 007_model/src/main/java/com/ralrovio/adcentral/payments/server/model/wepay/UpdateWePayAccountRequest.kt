/*
 * Holds the data for updating a WePay account as a kotlinx.serialization type.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import com.adcentral.client.model.payment.SecurityValuesAdCentralPlain
import kotlinx.serialization.Serializable

/**
 * Only email has no default, so decoding fails without it, while every other missing field becomes
 * null.
 */
@Serializable
data class UpdateWePayAccountRequest(
    val description: String? = null,
    val name: String? = null,
    val email: String,
    val merchantCategoryCode: String? = null,
    val statementDescription: String? = null,
    val plainUserValues: SecurityValuesAdCentralPlain? = null
)
