/*
 * Holds an estimated monthly revenue as a serializable amount and currency pair.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class AccountBusinessProfileMonthlyEstimatedRevenue(
    val amount: Long,
    val currency: String
)
