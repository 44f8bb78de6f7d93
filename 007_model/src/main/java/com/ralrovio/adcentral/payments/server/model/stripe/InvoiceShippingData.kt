/*
 * Shipping-option data for an invoice, serializable with kotlinx.serialization; only displayName
 * is required.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * Because of the defaults, decoding succeeds when every field except displayName is missing: type
 * becomes "fixed_amount" and the rest become null.
 */
@Serializable
data class InvoiceShippingData(
    val displayName: String,
    val type: String = "fixed_amount",
    val fixedAmount: InvoiceShippingFixedAmount? = null,
    val taxBehavior: InvoiceItemTaxBehavior? = null,
    val deliveryEstimate: InvoiceShippingDeliveryEstimate? = null,
    val metadata: Map<String, String>? = null,
    val taxCode: String? = null
)
