/*
 * Decodes a JSON object whose data field lists Payment entries.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.Serializable

@Serializable
data class PaymentsCollectionData(
    val data: List<Payment>
)
