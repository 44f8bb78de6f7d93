/*
 * Serializable request carrying a single required integer id.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
data class GetLatestPaymentIntentRequest(
    val id: Int
)
