/*
 * Serializable payment update body; referenceId is read and written under the JSON key
 * reference_id.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdatePaymentRequest(
    val amounts: Amount?,
    @SerialName("reference_id") val referenceId: String?,
    val rbits: List<Rbit>? = null,
)
