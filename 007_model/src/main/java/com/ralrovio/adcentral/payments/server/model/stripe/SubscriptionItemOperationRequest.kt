/*
 * Describes one serializable operation request on a subscription item.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * Only action is required when decoding; an absent itemType defaults to ADDON, but an explicit
 * null stays null.
 */
@Serializable
data class SubscriptionItemOperationRequest(
    val action: SubscriptionItemOperationActionType,
    val itemType: SubscriptionItemOperationType? = SubscriptionItemOperationType.ADDON,
    val subscriptionItemId: String? = null,
    val priceId: String? = null,
    val priceData: PriceDataCheckOut? =null,
    val quantity: Long? = null,
    val offSession: Boolean? = null,
    val clearUsage: Boolean? = null,
    val title: String? = null,
    val metadata: Map<String, String>? = null
)
