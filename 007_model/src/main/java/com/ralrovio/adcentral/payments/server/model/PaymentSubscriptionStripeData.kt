package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.subscription.SubscriptionStatus
import com.ralrovio.adcentral.payments.server.model.stripe.SubscriptionItem
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Snapshot of a Stripe subscription. Fields with a null default may be absent from the input and
 * then decode as null. Every other field is required, so decoding fails if one is missing.
 * Instants use kotlinx-datetime's default ISO-8601 string form.
 */
@Serializable
data class PaymentSubscriptionStripeData(
    /** Stripe's identifier for the subscription. */
    val subscriptionId: String,
    /** Currency of the subscription. */
    val currency: CurrencyType,
    /** Stripe's identifier for the customer. */
    val customerId: String,
    /** Email of the customer. */
    val customerEmail: String,
    /** Optional custom metadata. */
    val metadata: Map<String, String>? = null,
    /** Current status of the subscription. */
    val status: SubscriptionStatus,
    /** Start of the subscription. */
    val startDate: Instant,
    /** Start of the trial period, if any. */
    val trialStart: Instant? = null,
    /** End of the trial period, if any. */
    val trialEnd: Instant? = null,
    /** End of the current billing period. */
    val currentPeriodEnd: Instant,
    /** Start of the current billing period. */
    val currentPeriodStart: Instant,
    /** When the subscription was canceled, if it was. */
    val canceledAt: Instant? = null,
    /** When the subscription was created. */
    val created: Instant,
    /** Items of the subscription. */
    val items: List<SubscriptionItem>
)
