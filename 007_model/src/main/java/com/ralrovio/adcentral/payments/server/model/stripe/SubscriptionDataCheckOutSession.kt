/*
 * Holds optional subscription settings for a checkout session as one serializable value, with each
 * setting nullable and defaulting to null.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * The generated serializer lets any property be missing when decoding, because each one has a null
 * default.
 */
@Serializable
data class SubscriptionDataCheckOutSession(
    /**
     * Optional.
     */
    val billingCycleAnchor: Long? = null,
    val prorationBehavior: ProrationBehaviorType? = null,
    /**
     * Optional.
     */
    val trialEnd: Long? = null,
    /**
     * Optional.
     * Set of key/value pairs.
     */
    val metadata: Map<String, String>? = null,
    /**
     * Optional.
     */
    val description: String? = null,
)
