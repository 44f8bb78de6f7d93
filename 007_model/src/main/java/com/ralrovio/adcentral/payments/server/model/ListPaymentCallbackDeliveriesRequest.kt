/*
 * Serializable request describing which payment callback deliveries to list, requiring a
 * facilitator type and platform origin, with optional region, subscription, workspace,
 * organization and status filters and a result limit.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import com.adcentral.client.model.payment.PaymentPlatformOriginTypes
import com.adcentral.client.model.stripe.StripeCallbackDeliveryStatusTypes
import kotlinx.serialization.Serializable

/**
 * Only type and platformOrigin are required; when a field is absent from the input, the other
 * filters fall back to null and limit falls back to 100.
 */
@Serializable
data class ListPaymentCallbackDeliveriesRequest(
  val type: PaymentFacilitatorTypes,
  val region: CheckupStripeRegion? = null,
  val platformOrigin: PaymentPlatformOriginTypes,
  val subscriptionId: String? = null,
  val workspaceId: String? = null,
  val organizationId: String? = null,
  val status: StripeCallbackDeliveryStatusTypes? = null,
  val limit: Int? = 100,
)
