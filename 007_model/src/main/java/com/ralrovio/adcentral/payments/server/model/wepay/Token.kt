/*
 * Serializable wrapper for one required string id, so input without id fails to decode.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.Serializable

@Serializable
data class Token(val id: String)
