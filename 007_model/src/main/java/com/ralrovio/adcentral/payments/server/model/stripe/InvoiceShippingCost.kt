package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * Either an existing shipping rate or the data of a new one; both default to null.
 */
@Serializable
data class InvoiceShippingCost(
    val shippingRateId: String? = null,
    val shippingRateData: InvoiceShippingData? = null
)
