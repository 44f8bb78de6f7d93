/*
 * Holds the parameters for creating an invoice, with line items and optional billing, tax,
 * due-date, shipping and reference settings.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * The generated serializer needs customerId and items, which have no defaults, so decoding fails
 * without them. Any omitted optional field decodes as null.
 */
@Serializable
data class CreateInvoiceRequest(
    val autoAdvance: Boolean? = null,
    val customerId: String,
    val description: String? = null,
    val currency: String? = null,
    val metadata: Map<String, String>? = null,
    val collectionMethod: InvoiceCollectionMethod? = null,
    val subscriptionId: String? = null,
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
    val items: List<InvoiceItemData>,
    val accountId: String? = null,
    val userId: String? = null,
    val referenceId: String? = null
)
