/*
 * Kotlinx-serialization model of a payment method JSON object, mapping snake_case keys through
 * SerialName; only id is required, since every other field defaults to null when absent.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Fields typed JsonElement keep their JSON subtree undecoded.
 */
@Serializable
data class PaymentMethod(
    val id: String,
    val owner: JsonElement? = null,
    @SerialName("credit_card") val creditCard: CreditCard? = null,
    val status: String? = null,
    @SerialName("create_time") val createTime: Long? = null,
    @SerialName("custom_data") val customData: JsonElement? = null,
    @SerialName("payment_bank_us") val paymentBankUs: JsonElement? = null
)
