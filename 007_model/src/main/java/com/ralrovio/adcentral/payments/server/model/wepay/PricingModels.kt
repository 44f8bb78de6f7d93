/*
 * Enumerates pricing models for kotlinx serialization, so JSON reads and writes "interchange_plus"
 * rather than the constant name.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PricingModels {
    @SerialName("interchange_plus")
    INTERCHANGE_PLUS
}
