/*
 * A serializable request naming one subscription, the item operations to apply to it, and optional
 * scheduling, proration, payment and account settings.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * Fields missing from input take these defaults, but each is nullable, so an explicit null also
 * decodes.
 */
@Serializable
data class UpdateSubscriptionItemsRequest(
    val subscriptionId: String,
    val operations: List<SubscriptionItemOperationRequest>,
    val scheduleAtPeriodEnd: Boolean? = false,
    val prorationBehavior: SubscriptionItemProrationBehaviorType? = SubscriptionItemProrationBehaviorType.CREATE_PRORATIONS,
    val paymentBehavior: SubscriptionItemPaymentBehaviorType? = null,
    val prorationDate: Long? = null,
    val accountId: String? = null
)
