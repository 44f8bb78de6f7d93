/*
 * Serializable request to update or capture a payment identified by id.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import com.adcentral.client.model.payment.SecurityValuesAdCentralPlain
import kotlinx.serialization.Serializable

/**
 * amount and referenceId have no defaults, so decoding requires them to be present in the input,
 * even as null.
 */
@Serializable
data class UpdateCaptureWePayPaymentRequest(
    val id: String,
    val amount: WePayAmount?,
    val referenceId: String?,
    val plainUserValues: SecurityValuesAdCentralPlain? = null,
)
