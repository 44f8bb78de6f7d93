/*
 * Describes one payment callback delivery as a serializable list item: where the payment came
 * from, the linked billing and ownership identifiers, the delivery status and target, and how the
 * latest attempt turned out.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentPlatformOriginTypes
import com.adcentral.client.model.stripe.StripeCallbackDeliveryStatusTypes
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Properties with a default may be missing from the input and decode as null, while the seven
 * without a default, such as deliveryId and attemptCount, must be present or decoding fails.
 */
@Serializable
data class PaymentCallbackDeliveryListItemResponse(
    val deliveryId: String,
    val platformOrigin: PaymentPlatformOriginTypes,
    val subscriptionId: String? = null,
    val invoiceId: String? = null,
    val accountId: String,
    val workspaceId: String? = null,
    val organizationId: String? = null,
    val userId: String? = null,
    val event: String,
    val operationType: String? = null,
    val deliveryStatus: StripeCallbackDeliveryStatusTypes,
    val callbackUrl: String,
    val callbackRegion: String? = null,
    val attemptCount: Int,
    val lastAttemptAt: Instant? = null,
    val lastResponseStatusCode: Int? = null,
    val lastErrorMessage: String? = null,
    val createTime: Instant? = null,
    val updateTime: Instant? = null,
)
