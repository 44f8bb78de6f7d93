/*
 * Holds a blended card-pricing schedule decoded from snake_case JSON keys by
 * kotlinx.serialization.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails when default_brands is missing; the other two keys become null when absent.
 */
@Serializable
data class CreditCardBlended(
    @SerialName("american_express")
    val americanExpress: TransactionFeesByType? = null,
    @SerialName("chargeback_fee_amount")
    val chargeBackFeeAmount: Int? = null,
    @SerialName("default_brands")
    val defaultBrands: TransactionFeesByType
)
