/*
 * Enumerates the two fee detail kinds, each serialized by kotlinx under its snake_case wire name.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FeeDetailsType {
    @SerialName("application_fee")
    APPLICATION_FEE,

    @SerialName("stripe_fee")
    STRIPE_FEE
}
