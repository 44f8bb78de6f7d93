/*
 * Holds one detail entry of a Reason as a code with its message.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields decode from snake_case keys and have no defaults, so each key must be present.
 */
@Serializable
data class ReasonDetail(
        @SerialName("detail_code")
        val detailCode: String,
        @SerialName("detail_message")
        val detailMessage: String
)
