/*
 * Holds one payment's store, organization, user and buyer details with its amount, status, card,
 * capture settings, reasons and refund as a serializable value.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import com.adcentral.client.model.payment.PaymentPaymentMethodBrandTypes
import com.adcentral.client.model.wepay.WePayPaymentStatus
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, properties with defaults may be absent from input, but nullable
 * ones without defaults, such as failureReason, must still be present.
 */
@Serializable
internal data class PaymentData(
    val paymentStoreId: String?,
    val email: String,
    val buyer : Holder?,
    val referenceId: String?,
    val storeId: String,
    val organizationId: String,
    val userId:String,
    val amount: Int? = null,
    val currency: String? = null,
    val status: WePayPaymentStatus? = null,
    val lastFour: String? = null,
    val cardBrand: PaymentPaymentMethodBrandTypes? = null,
    val captureAt: Long? = null,
    val autoCapture: Boolean? = null,
    val failureReason: Reason?,
    val pendingReason: List<Reason>? = emptyList(),
    val refunded: Boolean? = false,
    val refund: RefundData? = null
)
