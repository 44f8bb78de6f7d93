/*
 * Serializable payout schedule settings; every field is nullable and defaults to null, so kotlinx
 * can decode input that omits any of them.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class AccountSettingsPayoutSchedule (
    val delayDays: Long? = null,
    val interval: AccountSettingsPayoutScheduleIntervals? = null,
    val monthlyAnchor: Long? = null,
    val weeklyAnchor: AccountSettingsPayoutScheduleWeeklyAnchor? = null,
)
