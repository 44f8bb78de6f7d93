/*
 * Serializable request that names one item by id, with optional startAt, accountId and userId
 * fields that default to null when omitted.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class GetByIdRequest(
    val id: String,
    val startAt: Long? = null,
    val accountId: String? = null,
    val userId: String? = null,
)
