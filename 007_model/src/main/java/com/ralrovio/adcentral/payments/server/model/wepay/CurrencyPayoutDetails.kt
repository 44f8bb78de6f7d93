/*
 * Pairs a payout method ID with a Period for kotlinx serialization.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The ID is serialized under payout_method_id, while period keeps its property name.
 */
@Serializable
data class CurrencyPayoutDetails(
    @SerialName("payout_method_id")
    val payoutMethodId: String,
    val period: Period
)
