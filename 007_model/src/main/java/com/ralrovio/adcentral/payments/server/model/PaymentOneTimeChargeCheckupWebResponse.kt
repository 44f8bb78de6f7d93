package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.serialization.Serializable

/**
 * Fields without defaults must be present when decoding or deserialization fails; the
 * null-defaulted ones may be absent and are left out when encoding by default.
 */
@Serializable
data class PaymentOneTimeChargeCheckupWebResponse(
    val subscriptionId: String,
    val type: PaymentFacilitatorTypes,
    val customerId: String,
    
    /**
     * The unique identifier for the invoice.
     */
    val invoiceId: String,
    
    /**
     * The status of the invoice.
     */
    val invoiceStatus: String,
    
    /**
     * The URL of the hosted invoice, if applicable.
     */
    val hostedInvoiceUrl: String? = null,
    
    /**
     * The amount due on the invoice.
     */
    val amountDue: Long? = null,
    
    /**
     * The amount paid on the invoice.
     */
    val amountPaid: Long? = null,
    
    /**
     * The currency of the invoice.
     */
    val currency: String? = null
)
