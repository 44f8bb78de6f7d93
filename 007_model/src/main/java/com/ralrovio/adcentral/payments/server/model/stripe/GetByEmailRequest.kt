/*
 * Serializable request holding a required email plus optional, null-defaulted account and user
 * IDs.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class GetByEmailRequest(
    val email: String,
    val accountId: String? = null,
    val userId: String? = null
)
