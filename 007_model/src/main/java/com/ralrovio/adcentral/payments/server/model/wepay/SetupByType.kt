/*
 * A two-value enum that is serialized to JSON as "payer" or "merchant".
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SetupByType {
    @SerialName("payer")
    Payer,
    @SerialName("merchant")
    Merchant
}
