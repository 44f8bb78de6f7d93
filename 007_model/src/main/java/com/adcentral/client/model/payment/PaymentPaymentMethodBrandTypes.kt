/*
 * Four brands; AMERICAN_EXPRESS keeps its underscore when written, as no serial names are set.
 */
package com.adcentral.client.model.payment

import kotlinx.serialization.Serializable

/**
 * Card brands; serialized by constant name.
 */
@Serializable
enum class PaymentPaymentMethodBrandTypes {
    VISA,
    MASTERCARD,
    AMERICAN_EXPRESS,
    DISCOVER
}
