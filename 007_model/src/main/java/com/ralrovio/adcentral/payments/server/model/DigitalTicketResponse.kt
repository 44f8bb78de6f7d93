/*
 * Serializable response carrying one required url string; decoding fails when it is absent.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
data class DigitalTicketResponse(
    val url: String
)
