/*
 * Holds an optional debit failure fee, where a missing key decodes to null.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OtherFees(
    @SerialName("debit_failure_fee") val debitFailureFee: Int? = null
)
