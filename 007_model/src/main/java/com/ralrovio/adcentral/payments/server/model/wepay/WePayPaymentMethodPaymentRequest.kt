/*
 * Serializable WePay payment-method request in which the credit card, id and plain user security
 * values are each optional.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import com.adcentral.client.model.payment.SecurityValuesAdCentralPlain
import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when any of these keys is absent.
 */
@Serializable
data class WePayPaymentMethodPaymentRequest(
    val creditCard: CreateWePayCreditCardPaymentMethodRequest? = null,
    val id: String? = null,
    val plainUserValues: SecurityValuesAdCentralPlain? = null
)
