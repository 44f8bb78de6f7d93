/*
 * Holds the payment, store, organization and platform tied to a refund for kotlinx.serialization,
 * and every field may be null.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import com.ralrovio.adcentral.payments.server.model.PlatformType
import kotlinx.serialization.Serializable

@Serializable
data class RefundPaymentCustomData(
    val paymentId: String?,
    val storeId: String?,
    val organizationId: String?,
    val platform: PlatformType?,
)
