/*
 * Serializable set of three optional checkout text overrides, each left null when omitted.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class CustomTextsCheckOut(
    val shippingAddress: String? = null,
    val submit: String? = null,
    val termsOfServiceAcceptance: String? = null
)
