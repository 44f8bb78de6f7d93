/*
 * Enumerates pricing types; serialization maps BLENDED to and from the string "blended".
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PricingType {
    @SerialName(value = "blended")
    BLENDED,
}
