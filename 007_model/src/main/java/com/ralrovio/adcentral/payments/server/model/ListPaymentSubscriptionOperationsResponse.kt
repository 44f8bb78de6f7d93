/*
 * Response pairing a single payment facilitator type with a list of subscription operation
 * entries.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so decoding fails if either field is absent.
 */
@Serializable
data class ListPaymentSubscriptionOperationsResponse(
    val type: PaymentFacilitatorTypes,
    val items: List<PaymentSubscriptionOperationResponse>
)
