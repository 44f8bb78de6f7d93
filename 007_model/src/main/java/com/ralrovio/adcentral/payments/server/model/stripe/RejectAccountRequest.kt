/*
 * Serializable request that pairs an account id with the reason for rejecting it.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class RejectAccountRequest(
    val id: String,
    val reason: String
)
