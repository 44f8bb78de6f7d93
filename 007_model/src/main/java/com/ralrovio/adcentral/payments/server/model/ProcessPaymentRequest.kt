/*
 * Names the payment facilitator for a serializable payment request, with optional plain user
 * security values.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import com.adcentral.client.model.payment.SecurityValuesAdCentralPlain
import kotlinx.serialization.Serializable

/**
 * Input without plainUserValues decodes with it set to null.
 */
@Serializable
data class ProcessPaymentRequest (
    val facilitator: PaymentFacilitatorTypes,
    val plainUserValues: SecurityValuesAdCentralPlain? = null,
)
