/*
 * Serializable wrapper holding a list of payments with nullable next and previous strings.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.Serializable

@Serializable
data class PaymentsCollectionResponse(
    val next: String?,
    val previous: String?,
    val results: List<Payment>
)
