/*
 * Serializable account capability status whose constants use lowercase wire names, so ACTIVE is
 * written and read as "active".
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class StripeAccountCapabilitiesStatus {
    @SerialName("active")
    ACTIVE,
    @SerialName("inactive")
    INACTIVE,
    @SerialName("pending")
    PENDING
}
