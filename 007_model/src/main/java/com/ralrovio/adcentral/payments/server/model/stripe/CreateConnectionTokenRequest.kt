/*
 * Serializable request that requires a location id, while the user and account ids may be left out
 * and default to null.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class CreateConnectionTokenRequest(
    val userId: String? = null,
    val accountId: String? = null,
    val locationId: String
)
