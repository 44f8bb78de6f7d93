/*
 * Holds one currency's pricing settings, read from and written as JSON through
 * kotlinx.serialization, with snake_case keys mapped onto the properties.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The recurring and other fees default to null, so their keys may be missing, while every other
 * key must be present; blended keeps its property name as its key.
 */
@Serializable
data class CurrencyPricingModel(
    @SerialName("pricing_type")
    val pricingType: PricingType,
    @SerialName("recurring_fee")
    val recurringFee: RecurringFee? = null,
    @SerialName("payment_bank")
    val paymentBank: PaymentBank,
    @SerialName("other_fees")
    val otherFees: OtherFees? = null,
    @SerialName("credit_card")
    val creditCard: CreditCardFee,
    val blended: Blended
)
