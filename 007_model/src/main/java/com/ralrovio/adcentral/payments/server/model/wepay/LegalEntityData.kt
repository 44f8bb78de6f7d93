/*
 * Serializable legal-entity record; accounts falls back to an empty list when absent from decoded
 * input.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.Serializable

@Serializable
data class LegalEntityData(
    val email: String,
    val country: String,
    val accounts: List<AccountData> = emptyList(),
)
