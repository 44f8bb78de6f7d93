/*
 * Pairs the credit-card and payment-bank blended values; neither field has a default, so decoding
 * fails if either JSON key is missing.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Blended(
    @SerialName("credit_card")
    val creditCard: CreditCardBlended,

    @SerialName("payment_bank")
    val paymentBank: PaymentBankBlended,
)
