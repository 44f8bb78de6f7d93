/*
 * Holds optional transaction details that kotlinx.serialization maps to snake_case JSON keys
 * through SerialName wherever the property name differs.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding succeeds when any key is absent; discount and note
 * keep their property names as keys.
 */
@Serializable
data class RbitTransactionDetails(
        val discount : String? = null,
        @SerialName("itemized_receipt")
        val itemizedReceipt : List<ItemizedReceipt>? = null,
        val note : String? = null,
        @SerialName("purchase_order_id")
        val purchaseOrderId : String? = null,
        @SerialName("receipt_uri")
        val receiptUri : String? = null,
        @SerialName("service_address")
        val serviceAddress : Address? = null,
        @SerialName("shipping_address")
        val shippingAddress : Address? = null,
        @SerialName("terms_text")
        val termsText : String? = null,
        @SerialName("terms_uri")
        val termsUri : String? = null
)
