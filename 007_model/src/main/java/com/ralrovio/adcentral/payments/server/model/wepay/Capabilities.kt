/*
 * Serializable data class in which owner stays a raw JsonElement, so any JSON shape decodes, and
 * the three capability sections default to null when absent.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class Capabilities(
    val id: String?,
    val owner: JsonElement?,
    val payments: CapabilitiesPayments? = null,
    val payouts: CapabilitiesPayouts? = null,
    val terminals: CapabilitiesTerminals? = null
)
