/*
 * Serializable request data holding the country, contact email, name, description and merchant
 * category code needed to create a WePay account.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import com.adcentral.client.model.payment.SecurityValuesAdCentralPlain
import kotlinx.serialization.Serializable

/**
 * Only plainUserValues has a default, so input without it decodes as null; country accepts null
 * but has no default.
 */
@Serializable
data class CreateWePayAccountRequest(
    val country: String?,
    val email: String,
    val name: String,
    val description: String,
    val merchantCategoryCode: String,
    val plainUserValues: SecurityValuesAdCentralPlain? = null
)
