/*
 * Request payload holding one integer locationId, which kotlinx.serialization can encode and
 * decode.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
data class GetStripeSecretRequest(val locationId: Int)
