/*
 * Holds optional list-paging parameters for connected accounts; each field defaults to null when
 * omitted.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class GetAllConnectedAccounts(
    val endingBefore: String? = null,
    val limit: Long? = null,
    val startingAfter: String? = null,
)
