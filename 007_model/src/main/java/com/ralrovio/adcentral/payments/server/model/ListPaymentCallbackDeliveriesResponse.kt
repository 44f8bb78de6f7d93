/*
 * Serializable response holding a list of payment callback delivery items, plus one facilitator
 * type and one platform origin for the whole response.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import com.adcentral.client.model.payment.PaymentPlatformOriginTypes
import kotlinx.serialization.Serializable

/**
 * The kotlinx.serialization plugin generates this class's serializer, so every property type,
 * including the item class, needs a serializer of its own.
 */
@Serializable
data class ListPaymentCallbackDeliveriesResponse(
    val type: PaymentFacilitatorTypes,
    val platformOrigin: PaymentPlatformOriginTypes,
    val items: List<PaymentCallbackDeliveryListItemResponse>
)
