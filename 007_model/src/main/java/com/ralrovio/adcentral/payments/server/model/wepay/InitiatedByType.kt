/*
 * Three values serialized as lowercase strings; None is an explicit value that is encoded as
 * "none", unlike a null field.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class InitiatedByType {
    @SerialName("customer")
    Customer,

    @SerialName("merchant")
    Merchant,

    @SerialName("none")
    None,
}
