/*
 * Holds one required cancellation reason, which is serialized under the JSON key cancel_reason.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CancelPaymentRequest(
    @SerialName("cancel_reason")
    val cancelReason: String,
)
