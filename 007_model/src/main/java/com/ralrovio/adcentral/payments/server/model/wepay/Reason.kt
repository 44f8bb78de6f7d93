/*
 * Describes a reason as a code, a message and a list of finer detail entries.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Maps camelCase properties to reason_code and reason_message keys. Details has no default, so
 * decoding fails if it is absent.
 */
@Serializable
data class Reason(
        @SerialName("reason_code")
        val reasonCode: String,
        @SerialName("reason_message")
        val reasonMessage: String,
        val details: List<ReasonDetail>
)
