/*
 * Models a payment-method request as either new card data, with optional token and rbits, or a
 * reference to an existing payment method id; kotlinx.serialization chooses the variant by its
 * SerialName discriminator.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PaymentMethodRequest {
    @Serializable
    @SerialName("credit_card")
    data class CreditCard(
        @SerialName("credit_card")
        val creditCard: CreateCreditCardRequest?,
        val token: Token? = null,
        val rbits: List<Rbit>? = null
    ) : PaymentMethodRequest()

    @Serializable
    @SerialName("payment_method_id")
    data class PaymentMethod(
        @SerialName("payment_method_id")
        val paymentMethodId: String? = null
    ) : PaymentMethodRequest()
}
