/*
 * Serializable pairing of an integer amount with its currency string.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.Serializable

@Serializable
data class WePayAmount(
        val amount: Int,
        val currency: String
)
