/*
 * Holds the facilitator type, an optional region, the platform origin and the delivery id as one
 * serializable value.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import com.adcentral.client.model.payment.PaymentPlatformOriginTypes
import kotlinx.serialization.Serializable

/**
 * Only region has a default, so only it may be left out; the other three fields must always be
 * supplied.
 */
@Serializable
data class ResendPaymentCallbackDeliveryRequest(
    val type: PaymentFacilitatorTypes,
    val region: CheckupStripeRegion? = null,
    val platformOrigin: PaymentPlatformOriginTypes,
    val deliveryId: String
)
