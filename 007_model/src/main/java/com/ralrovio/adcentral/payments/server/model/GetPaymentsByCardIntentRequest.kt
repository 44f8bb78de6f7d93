/*
 * Serializable request holding one integer id, which has no default and so is required.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
data class GetPaymentsByCardIntentRequest(
    val id: Int
)
