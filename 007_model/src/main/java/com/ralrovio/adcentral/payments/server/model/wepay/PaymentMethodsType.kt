/*
 * Lists the payment method kinds; SerialName maps each constant to the snake_case string used in
 * serialized form instead of its Kotlin name.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PaymentMethodsType {
    @SerialName("credit_card")
    CreditCard,
    @SerialName("payment_bank_us")
    PaymentBankUS,
    @SerialName("payment_bank_ca")
    PaymentBankCA,
    @SerialName("payment_method_id")
    PaymentMethodId,
    @SerialName("encoded_payment_method")
    EncodedPaymentMethod
}
