/*
 * Serializable response carrying one required balance as a Double, with no default value.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
data class GetBalanceDueResponse(
    val balance: Double
)
