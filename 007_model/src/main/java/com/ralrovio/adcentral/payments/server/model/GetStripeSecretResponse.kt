/*
 * Response payload holding one string secret, which kotlinx.serialization can encode and decode.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
data class GetStripeSecretResponse(val secret: String)
