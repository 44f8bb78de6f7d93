/*
 * Holds the kotlinx-serializable request for creating a WePay payment: payer email, amount and
 * payment method, plus optional reference, store, capture timing, initiator, platform and plain
 * security values.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import com.adcentral.client.model.payment.SecurityValuesAdCentralPlain
import com.ralrovio.adcentral.payments.server.model.PlatformType
import kotlinx.serialization.Serializable

/**
 * Only email, amount and paymentMethod are required; omitted fields default to auto-capture,
 * customer-initiated and the desktop app platform, while their nullable types still accept an
 * explicit null.
 */
@Serializable
data class CreateWePayPaymentRequest(
    val email : String,
    val amount : WePayAmount,
    val paymentMethod : WePayPaymentMethodPaymentRequest,
    val referenceId : String? = null,
    val paymentStoreId : String? = null,
    val autoCapture : Boolean? = true,
    val daysDelayed : Long? = null,
    val initiatedBy : InitiatedByType? = InitiatedByType.Customer,
    val platform : PlatformType? = PlatformType.ADCENTRAL_DESKTOP_APP,
    val plainUserValues : SecurityValuesAdCentralPlain? = null,
)
