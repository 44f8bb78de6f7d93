/*
 * Serializable shape of one subscription item, giving its id, creation time, optional metadata,
 * price id and quantity.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * The created field is read and written as ISO-8601 text, and metadata may be missing, in which
 * case it decodes to null.
 */
@Serializable
data class SubscriptionItem(
    val id: String,
    @Serializable(with = InstantIso8601Serializer::class)
    val created: Instant,
    val metadata: Map<String, String>? = null,
    val priceId: String,
    val quantity: Long
)
