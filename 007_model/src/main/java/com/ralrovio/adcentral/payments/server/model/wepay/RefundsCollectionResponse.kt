/*
 * Holds one page of refunds in the results list, with nullable next and previous values beside it.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.Serializable

@Serializable
data class RefundsCollectionResponse(
    val next: String?,
    val previous: String?,
    val results: List<Refund>
)
