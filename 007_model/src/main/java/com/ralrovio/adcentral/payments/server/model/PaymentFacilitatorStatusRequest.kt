/*
 * Serializable request carrying a facilitator type, a store id and an organization id.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.serialization.Serializable

/**
 * An absent userId decodes as null.
 */
@Serializable
data class PaymentFacilitatorStatusRequest(
    val type: PaymentFacilitatorTypes,
    val userId: String? = null,
    val storeId: Int,
    val organizationId: Int
)
