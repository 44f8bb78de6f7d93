/*
 * Carries a subscription update as one serializable value, where only the subscription id is
 * required and every other change is optional.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * When decoded, only id must be present in the input, and any field left out takes its null
 * default.
 */
@Serializable
data class UpdateSubscriptionRequest(
    val id: String,
    val defaultPaymentMethodId: String? = null,
    val description: String? = null,
    val metadata: Map<String, String>? = null,
    val cancelAtPeriodEnd: Boolean? = null,
    val priceId: String? = null,
    val couponId: String? = null,
    val promotionalCodeId: String? = null,
    val trialFromPlan: Boolean? = null,
    val trialEndBehavior: TrialEndBehaviorTypes? = null,
    val pauseCollection: PauseCollectionBehaviorType? = null,
    val automaticTax: Boolean? = null,
    val accountId: String? = null
)
