/*
 * Serializable request that selects records by a status string, optionally narrowed by a start
 * time and an account.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class GetByStatusRequest(
    val status: String,
    val startAt: Long? = null,
    val accountId: String? = null
)
