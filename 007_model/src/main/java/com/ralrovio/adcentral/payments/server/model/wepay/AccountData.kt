/*
 * Holds one account's country, contact details, owner identifiers and timestamps as a serializable
 * record, with instants encoded as ISO-8601 text.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * Only statementDescription and merchantCategoryCode may be missing from decoded input; active and
 * updateTime may be null but must appear, and createTime must always be present and non-null.
 */
@Serializable
data class AccountData(
    val country: String,
    val email: String,
    val name: String,
    val description: String,
    val organizationId: String,
    val storeId: String,
    val userId: String,
    val statementDescription: String? = null,
    val merchantCategoryCode: String? = null,
    val active: Boolean?,
    @Serializable(InstantIso8601Serializer::class)
    val updateTime: Instant?,
    @Serializable(InstantIso8601Serializer::class)
    val createTime: Instant,
)
