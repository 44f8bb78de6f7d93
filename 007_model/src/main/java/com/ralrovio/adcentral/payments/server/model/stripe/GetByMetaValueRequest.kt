/*
 * Serializable request that pairs a required key with a required value, plus optional startAt and
 * accountId fields that default to null.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class GetByMetaValueRequest(
    val key: String,
    val value: String,
    val startAt: Long? = null,
    val accountId: String? = null,
)
