/*
 * Holds the inputs for updating one invoice, identified by id, as a kotlinx-serializable value
 * whose other fields are optional and default to null.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * Only id is required, so kotlinx serialization decodes absent keys to the null defaults and a
 * payload holding just an id is valid.
 */
@Serializable
data class UpdateInvoiceRequest(
    val id: String,
    val autoAdvance: Boolean? = null,
    val description: String? = null,
    val metadata: Map<String, String>? = null,
    val collectionMethod: InvoiceCollectionMethod? = null,
    val automaticTax: Boolean? = null,
    val customFields: List<InvoiceCustomField>? = null,
    val daysUntilDue: Long? = null,
    val discounts: InvoiceDiscount? = null,
    val dueDate: Long? = null,
    val effectiveAt: Long? = null,
    val footer: String? = null,
    val shippingCost: InvoiceShippingCost? = null,
    val shippingDetails: InvoiceShippingDetails? = null,
    val defaultPaymentMethodId: String? = null,
    val accountId: String? = null,
)
