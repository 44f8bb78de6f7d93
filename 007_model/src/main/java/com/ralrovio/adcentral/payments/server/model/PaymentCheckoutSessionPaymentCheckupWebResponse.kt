/*
 * Serializable response record for one checkout session's payment checkup: facilitator type,
 * region, owning workspace, organization and user, status, and optional customer, amount, tax and
 * invoice details.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.serialization.Serializable

/**
 * The generated serializer lets the two metadata maps and three invoice fields be absent from
 * decoded input, taking their defaults; other fields, even nullable ones, must be present unless
 * the format is configured otherwise.
 */
@Serializable
public data class PaymentCheckoutSessionPaymentCheckupWebResponse(
    public val type: PaymentFacilitatorTypes,
    public val region: CheckupStripeRegion,
    public val checkoutSessionId: String,
    public val workspaceId: String,
    public val organizationId: String,
    public val userId: String,
    public val customerId: String?,
    public val customerEmail: String?,
    public val paymentIntentId: String?,
    public val status: CheckupPaymentStatus,
    public val amountDue: Long?,
    public val amountPaid: Long?,
    public val subtotalExcludingTax: Long?,
    public val taxAmount: Long?,
    public val currency: String?,
    public val paymentMetadata: Map<String, String> = emptyMap(),
    public val invoiceMetadata: Map<String, String> = emptyMap(),
    public val invoiceId: String? = null,
    public val hostedInvoiceUrl: String? = null,
    public val invoicePdf: String? = null,
)
