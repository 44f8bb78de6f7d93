/*
 * Payout intervals for the schedule, each serialized under its uppercase constant name.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
enum class AccountSettingsPayoutScheduleIntervals {
    DAILY,
    MANUAL,
    WEEKLY,
    MONTHLY
}
