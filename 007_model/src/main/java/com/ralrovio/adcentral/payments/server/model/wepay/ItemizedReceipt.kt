/*
 * Describes one line item of an itemized receipt as a kotlinx.serialization data class, with three
 * fields mapped to snake_case keys.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The item price is an Int, while quantity and amount are Float; the three nullable fields default
 * to null, so decoded input may leave them out.
 */
@Serializable
data class ItemizedReceipt(val description: String, @SerialName("item_price") val itemPrice: Int, val quantity: Float, val amount: Float, val currency: String? = null, @SerialName("project_name") val projectName: String? = null, @SerialName("service_billing_method") val serviceBillingMethod: ServiceBillingMethod? = null)
