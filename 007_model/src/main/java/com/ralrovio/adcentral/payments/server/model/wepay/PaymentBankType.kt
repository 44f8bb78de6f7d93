/*
 * Lists bank payment types; STANDARD is read and written as the JSON string "standard".
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PaymentBankType {
    @SerialName("standard")
    STANDARD
}
