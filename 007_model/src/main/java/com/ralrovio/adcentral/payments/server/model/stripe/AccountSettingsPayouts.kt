/*
 * Holds an account's payout settings as a serializable value; each field defaults to null, so
 * missing keys decode as null.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class AccountSettingsPayouts(
    val debitNegativeBalances: Boolean? = null,
    val schedule: AccountSettingsPayoutSchedule? = null,
    val statementDescriptor: String? = null
)
