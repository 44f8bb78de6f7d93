/*
 * Holds a payment facilitator type plus optional id filters for listing subscription operations.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.serialization.Serializable

/**
 * Only type is required when decoding; omitted ids become null.
 */
@Serializable
data class ListPaymentSubscriptionOperationsRequest(
    val type: PaymentFacilitatorTypes,
    val subscriptionId: String? = null,
    val storeId: String? = null,
    val workspaceId: String? = null,
    val userId: String? = null
)
