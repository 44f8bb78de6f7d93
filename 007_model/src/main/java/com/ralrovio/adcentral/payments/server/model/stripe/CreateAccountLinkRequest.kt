/*
 * Serializable request carrying an account id, link type and the refresh and return URLs.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class CreateAccountLinkRequest(
    val accountId: String,
    val type: AccountLinkType,
    val refreshUrl: String,
    val returnUrl: String
)
