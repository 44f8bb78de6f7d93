/*
 * Wraps one website URI string as a kotlinx-serializable value.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.Serializable

@Serializable
data class RbitWebsite(
        val uri: String
)
